/*
 * Declares a proxiable hook that takes a position object, URL, integer type and page and returns a
 * boolean.
 */
package com.mpaas.mriver.integration.proxy;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.fastjson.JSONObject;

@Keep
public interface TinyAppUrlInterceptProxy extends Proxiable {

    boolean intercept(JSONObject position, String url, int type, Page page);

}
