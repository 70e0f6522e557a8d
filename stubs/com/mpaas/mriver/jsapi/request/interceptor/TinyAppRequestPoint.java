// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.jsapi.request.interceptor, host runtime, not rebuilt): the extension point that may take over a request call.
package com.mpaas.mriver.jsapi.request.interceptor;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface TinyAppRequestPoint extends Extension {
    /** True when the extension has answered the call itself. */
    boolean shouldInterceptRequest(com.alibaba.ariver.app.api.App app, com.alibaba.fastjson.JSONObject param, com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback callback);
}
