/*
 * Declares a Proxiable hook that takes a bridge action name, its params, the Page and a response
 * map.
 */
package com.mpaas.mriver.base.view.proxy;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Map;

@Keep
public interface JSBridgeResponseProxy extends Proxiable {
    void postHandle(String action, Map<String, String> params, Page page, Map<String, String> res);
}
