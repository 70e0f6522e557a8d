/*
 * Declares a proxiable hook that takes an app id, page and login flag and returns a string.
 */
package com.mpaas.mriver.integration.proxy;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.Proxiable;

@Keep
public interface TinyEmbedUrlInterceptProxy extends Proxiable {

    String intercept(String appId, Page page, boolean isAppLogin);

}
