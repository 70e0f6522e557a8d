/*
 * Authorization backend supplied by the host and looked up through RVProxy. OpenAuthExtension
 * calls auth for its auth actions and getAuthAccountInfo for getAuthUserInfo, and reports an error
 * itself when no implementation is registered.
 */
package com.mpaas.mriver.integration.openauth;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 授权相关的代理类
 */
@Keep
public interface RVOpenAuthProxy extends Proxiable {

	void getAuthAccountInfo(Context context, List<String> scopeNicks, String sessionId, boolean showErrorTip, Page page, IAuthCallback callback);

	/**
	 * page may be null, and authParams is null for getAuthorize, getBusinessAuth and
	 * getComponentAuth, so implementations must accept both.
	 */
	void auth(Context context, Page page, String sessionId, List<String> scopeNicks, Map<String, String> extInfo, boolean showErrorTip, Bundle authParams,
            IAuthCallback callback);

    boolean appxRpc(JSONObject param, BridgeCallback callback);
}
