// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.permission.extension.auth, host runtime, not rebuilt): the extension point that may take over a getAuthCode call.
package com.alibaba.ariver.permission.extension.auth;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface GetAuthCodeInterceptPoint extends Extension {
    /** True when the extension has answered the call itself. */
    boolean interceptGetAuthCode(com.alibaba.ariver.app.api.Page p0, com.alibaba.ariver.engine.api.bridge.model.ApiContext p1, com.alibaba.fastjson.JSONObject p2, com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback p3);
}
