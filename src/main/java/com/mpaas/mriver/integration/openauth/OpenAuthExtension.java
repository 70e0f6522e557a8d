/*
 * Exposes JS bridge actions that request authorization and user account info, and forwards them to
 * an RVOpenAuthProxy implementation looked up through RVProxy. The four auth actions (getAuthCode,
 * getAuthorize, getBusinessAuth and getComponentAuth) gather their parameters and all funnel into
 * auth. auth checks app and page state, resolves the platform and app id from start params,
 * flattens scopes and extInfo, then hands off to the proxy. When an auth succeeds with the
 * auth_user scope, a per-session grant flag is set in RVFlag. getAuthUserInfo requires that flag
 * before it asks the proxy for account info, so such an auth must succeed first in the same
 * session.
 */
package com.mpaas.mriver.integration.openauth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.jsapi.R;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.LangResourceUtil;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.permission.api.RVFlag;
import com.alibaba.ariver.permission.extension.auth.GetAuthCodeInterceptPoint;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class OpenAuthExtension implements BridgeExtension {
    public static final String TAG = "OpenAuthExtension";
    /**
     * Scope name that, when present in a successful auth request, sets the session's grant flag
     * and so unlocks getAuthUserInfo.
     */
    public static final String AUTH_USER = "auth_user";

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }

    /**
     * Relays the proxy's success response unchanged as JSON, and its failure as a bridge error
     * carrying the proxy's own code and message. When no proxy is registered, it answers
     * INVALID_PARAM.
     */
    private void getAPAccountInfo(final Context context, final List<String> scopeNicks, final String sessionId, final boolean showErrorTip, final Page page, final BridgeCallback callback) {
        RVOpenAuthProxy authProxy = RVProxy.get(RVOpenAuthProxy.class);
        if (authProxy != null) {
            authProxy.getAuthAccountInfo(context, scopeNicks, sessionId, showErrorTip, page, new IAuthCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    callback.sendJSONResponse(response);
                }

                @Override
                public void onFail(int code, String message) {
                    callback.sendBridgeResponse(new BridgeResponse.Error(code, message));
                }
            });
        } else {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
        }
    }

    /**
     * Runs on the urgent executor. It is the only auth action that forwards UI options to the
     * proxy through authParams, and it passes null authExtraData.
     */
    @ActionFilter
    @ThreadType(ExecutorType.URGENT)
    public void getAuthCode(
            @BindingParam(value = "platform") String platform,
            @BindingParam("scopeNicks") final JSONArray scopeNicksArray,
            @BindingParam("extInfo") JSONObject extInfo,
            @BindingParam("appId") final String appId,
            @BindingParam("isvAppId") String pluginId,
            @BindingParam(value = "showErrorTip", booleanDefault = true) final boolean showErrorTip,
            @BindingParam(value = "landscape") String landscape,
            @BindingParam(value = "paladinMode") String paladinMode,
            @BindingNode(App.class) final App app,
            @BindingNode(Page.class) final Page page,
            @BindingCallback final BridgeCallback callback,
            @BindingRequest JSONObject jsonObject,
            @BindingApiContext ApiContext apiContext) {
        GetAuthCodeInterceptPoint getAuthCodeInterceptPoint = ExtensionPoint.as(GetAuthCodeInterceptPoint.class).node(app).create();
        // Any GetAuthCodeInterceptPoint extension on this app may handle the call itself. When it
        // returns true, this method stops without touching the callback, so the interceptor must
        // answer.
        if (getAuthCodeInterceptPoint.interceptGetAuthCode(page, apiContext, jsonObject, callback)) {
            return;
        }
        // A plugin id on the api context takes precedence over the caller-supplied isvAppId.
        if (!TextUtils.isEmpty(apiContext.getPluginId())) {
            RVLogger.d(TAG, "getAuthCode get isvAppId from pluginId: " + apiContext.getPluginId());
            pluginId = apiContext.getPluginId();
        }
        Bundle authParams = new Bundle();
        // Only non-empty landscape and paladinMode values go into the bundle, so an absent key
        // tells the proxy the caller did not set that option.
        if (!TextUtils.isEmpty(landscape)) {
            authParams.putString("landscape", landscape);
        }
        if (!TextUtils.isEmpty(paladinMode)) {
            authParams.putString("paladinMode", paladinMode);
        }
        auth(platform, scopeNicksArray, extInfo, appId, pluginId, showErrorTip, null, app, page, callback, authParams);
    }

    /**
     * Shared path for every auth action. It rejects a missing app or exited page, resolves the
     * platform, then reads session, app id and tiny-app flags from the start params. It validates
     * the app id for non-tiny contexts, converts scopes and extInfo, and finally calls the proxy
     * with the app's Android context.
     */
    public void auth(
            String platform,
            final JSONArray scopeNicksArray,
            JSONObject extInfo,
            String appId,
            String pluginId,
            final boolean showErrorTip,
            final Map<String, String> authExtraData,
            final App app,
            @Nullable final Page page,
            final BridgeCallback callback,
            Bundle authParams) {
        //Page已销毁need check page state
        if (app == null || app.getStartParams() == null) {
            // Without an app or its start params there is no session or app id to read, so the
            // call is rejected as an invalid parameter.
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        } else if (page != null && (page.isExited() || page.isDestroyed())) {
            // An exited or destroyed page is answered with a normal JSON response carrying error
            // "11" and a localized page-exited message, not with a bridge error.
            RVLogger.w(TAG, "auth but page is exited!");
            JSONObject result = new JSONObject();
            result.put("error", "11");
            result.put("message", LangResourceUtil.getString(R.string.ariver_jsapi_page_exited));
            result.put("errorMessage", LangResourceUtil.getString(R.string.ariver_jsapi_page_exited));
            callback.sendJSONResponse(result);
            return;
        }
        //default platform=AP
        if (TextUtils.isEmpty(platform)) {
            // Platform resolution when the caller gave none. It is "AP" with no environment
            // service, and the service default when the app has no app info model. Otherwise it is
            // the app's origin converted by the service, falling back to the default when that
            // conversion yields an empty string.
            AppModel appModel = app.getData(AppModel.class);
            RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
            if (environmentService == null) {
                platform = "AP";
            } else {
                if (appModel == null || appModel.getAppInfoModel() == null) {
                    platform = environmentService.defaultPlatform();
                } else {
                    platform = environmentService.convertPlatform(appModel.getAppInfoModel().getOrigin());
                    if (TextUtils.isEmpty(platform)) {
                        platform = environmentService.defaultPlatform();
                    }
                }
            }
        }

        // When a page is bound, its start params and URI are used instead of the app's, so the
        // session id and flags come from the page.
        Bundle params = (page != null) ? page.getStartParams() : app.getStartParams();
        String startParamsStr = (page != null) ? page.getPageURI() : app.getStartUrl();
        boolean isTinyApp = BundleUtils.getBoolean(params, "isTinyApp", false);
        // The presence of this key marks an H5 page embedded in a mini program; its value also
        // serves as an app id fallback below.
        boolean isTinyEmbedH5Page = BundleUtils.contains(params, "MINI-PROGRAM-WEB-VIEW-TAG");

        String appIdFromStartParams = BundleUtils.getString(params, "appId");
        // Only tiny apps fall back to the web-view tag when the appId start param is empty.
        if (isTinyApp && TextUtils.isEmpty(appIdFromStartParams)) {
            appIdFromStartParams = BundleUtils.getString(params, "MINI-PROGRAM-WEB-VIEW-TAG");
            RVLogger.d(TAG, "try get appId from MINI_PROGRAM_WEBVIEW_TAG: " + appIdFromStartParams);
        }

        final String sessionId = BundleUtils.getString(params, "sessionId");
        String appxVersion = BundleUtils.getString(params, "appVersion");
        String tinySource = BundleUtils.getString(params, "tinySource");
        // For a "miniservice" source, the parent app id replaces any app id found so far,
        // including the web-view tag fallback.
        if ("miniservice".equals(tinySource)) {
            appIdFromStartParams = BundleUtils.getString(params, "parentAppId");
        }

        RVLogger.d(TAG, "appId is " + appIdFromStartParams + ", appVersion is " + appxVersion + ", thirdPlatform is " + appIdFromStartParams + ", isTinyEmbedH5Page " + isTinyEmbedH5Page);
        // Scopes are copied as strings in array order, and a null or empty array yields an empty
        // list. For example, ["auth_base","auth_user"] gives a two-element list whose auth_user
        // entry later sets the grant flag.
        final List<String> scopeNicks = new ArrayList<>();
        if (scopeNicksArray != null && !scopeNicksArray.isEmpty()) {
            RVLogger.d(TAG, "scopeNicksArray is " + scopeNicksArray.toJSONString());
            for (int i = 0; i < scopeNicksArray.size(); i++) {
                scopeNicks.add(scopeNicksArray.getString(i));
            }
        }

        // Plain H5 pages and H5 pages embedded in mini programs need an app id, while tiny apps
        // skip this check. The explicit appId parameter is used when non-empty, otherwise the
        // start-param id; if both are empty, INVALID_PARAM is returned. For example, appId null
        // with a start-param id "A" passes.
        if (isTinyEmbedH5Page || !isTinyApp) {
            RVLogger.d(TAG, "isTinyEmbedH5Page || !isTinyApp");
            if (TextUtils.isEmpty(!TextUtils.isEmpty(appId) ? appId : appIdFromStartParams)) {
                callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
                return;
            }
        }
        RVLogger.d(TAG, "isvAppId is " + pluginId);
        // The extInfo JSON is flattened into a string map, which is what the proxy receives.
        final Map<String, String> extInfoMap = JSONUtils.jsonToMap(extInfo, new HashMap<String, String>());
        if (extInfoMap != null) {
            RVLogger.d(TAG, "extInfo is " + extInfoMap.toString());
        }
        // The proxy needs a real Android context from the app context; without one, the caller
        // gets the page-exited JSON error.
        if (app.getAppContext() != null && app.getAppContext().getContext() != null) { //check AuthContext
            RVConfigService configService = RVProxy.get(RVConfigService.class);
            // When the config h5_enableEncodeAuthUrl is "yes" (the default when unset) and a URL
            // exists, the URL is parsed only to detect bad syntax. A URISyntaxException is logged
            // with the URL encoded, and the auth still continues.
            if (configService != null && !TextUtils.isEmpty(startParamsStr)
                    && "yes".equalsIgnoreCase(configService.getConfigWithProcessCache("h5_enableEncodeAuthUrl", "yes"))) {
                try {
                    new URI(startParamsStr);
                } catch (URISyntaxException e) {
                    RVLogger.e(TAG, "auth url = " + UrlUtils.encodeOffilineUrlForAuth(startParamsStr), e);
                }
            }

            // A missing proxy yields NOT_FOUND here, whereas getAPAccountInfo answers
            // INVALID_PARAM in the same situation.
            RVOpenAuthProxy openAuthProxy = RVProxy.get(RVOpenAuthProxy.class);
            if (openAuthProxy == null) {
                callback.sendBridgeResponse(BridgeResponse.NOT_FOUND);
                return;
            }
            openAuthProxy.auth(
                    app.getAppContext().getContext(),
                    page,
                    sessionId,
                    scopeNicks,
                    extInfoMap,
                    showErrorTip,
                    authParams,
                    new IAuthCallback() {
                        // The shown code only ever sets the grant flag, so a later failed auth in
                        // the same session leaves an earlier grant in place.
                        @Override
                        public void onSuccess(JSONObject response) {
                            // 获取到授权信息, 如果包含授权用户信息, 则后续授权用户信息的获取操作允许, 否则不允许.
                            if (callback != null && scopeNicks != null && scopeNicks.contains(AUTH_USER)) {
                                RVFlag.setOpenAuthGrantFlag(sessionId, true);
                            }
                            callback.sendJSONResponse(response);
                        }

                        @Override
                        public void onFail(int code, String message) {
                            callback.sendBridgeResponse(new BridgeResponse.Error(code, message));
                        }
                    });
        } else {
            // Unlike the exited-page response above, this one carries no errorMessage field.
            RVLogger.w(TAG, "auth but context  == null!");
            JSONObject result = new JSONObject();
            result.put("error", "11");
            result.put("message", LangResourceUtil.getString(R.string.ariver_jsapi_page_exited));
            callback.sendJSONResponse(result);
            return;
        }
    }

    /**
     * Runs on the UI executor. The session id is read from the app's start params, not the page's.
     * Unless an earlier auth with auth_user in that session set the grant flag, the call fails
     * with error 10 and a localized unauthorized message. Otherwise, scopes are flattened the same
     * way as in auth, and account info is requested with the api context's app context.
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void getAuthUserInfo(
            @BindingParam("scopeNicks") final JSONArray scopeNicksArray,
            @BindingParam("extInfo") final JSONObject extInfo,
            @BindingParam(value = "showErrorTip", booleanDefault = true) final boolean showErrorTip,
            @BindingNode(App.class) final App app,
            @BindingNode(Page.class) final Page page,
            @BindingParam("platform") String platform,
            @BindingApiContext ApiContext apiContext,
            final @BindingCallback BridgeCallback callback) {
        Bundle params = app.getStartParams();
        final String sessionId = BundleUtils.getString(params, "sessionId");
        if (!RVFlag.getOpenAuthGrantFlag(sessionId)) {
            RVLogger.d(TAG, "getAuthUserInfo not granted, sessionId is " + sessionId);
            callback.sendBridgeResponse(new BridgeResponse.Error(10, LangResourceUtil.getString(R.string.ariver_jsapi_unauthorized_user_info)));
            return;
        }

        List<String> scopeNicks = new ArrayList<>();
        if (scopeNicksArray != null && !scopeNicksArray.isEmpty()) {
            RVLogger.d(TAG, "scopeNicksArray is " + scopeNicksArray.toJSONString());
            for (int i = 0; i < scopeNicksArray.size(); i++) {
                scopeNicks.add(scopeNicksArray.getString(i));
            }
        }

        getAPAccountInfo(apiContext.getAppContext(), scopeNicks, sessionId, showErrorTip, page, callback);
    }


    /**
     * Allowed only when the app's isTinyApp start param is true (false when absent); others get
     * FORBIDDEN_ERROR. The request is tagged with callMethod "getAuthorize", and authParams is
     * null, so no landscape or paladinMode options reach the proxy.
     */
    @ActionFilter
    @ThreadType(ExecutorType.URGENT)
    public void getAuthorize(
            @BindingParam(value = "platform") String platform,
            @BindingParam("scopeNicks") final JSONArray scopeNicksArray,
            @BindingParam("extInfo") JSONObject extInfo,
            @BindingParam("appId") final String appId,
            @BindingParam("isvAppId") String pluginId,
            @BindingParam(value = "showErrorTip", booleanDefault = true) final boolean showErrorTip,
            @BindingNode(App.class) final App app,
            @BindingNode(Page.class) final Page page,
            @BindingCallback final BridgeCallback callback,
            @BindingApiContext ApiContext apiContext) {

        if (!BundleUtils.getBoolean(app.getStartParams(), "isTinyApp", false)) {
            callback.sendBridgeResponse(BridgeResponse.FORBIDDEN_ERROR);
            return;
        }

        Map<String, String> authExtraData = new HashMap<>();
        authExtraData.put("callMethod", "getAuthorize");
        // As in getAuthCode, a plugin id on the api context overrides the isvAppId parameter.
        if (!TextUtils.isEmpty(apiContext.getPluginId())) {
            RVLogger.d(TAG, "getAuthorize get isvAppId from pluginId: " + apiContext.getPluginId());
            pluginId = apiContext.getPluginId();
        }
        auth(platform, scopeNicksArray, extInfo, appId, pluginId, showErrorTip, authExtraData, app, page, callback, null);
    }

    /**
     * Same tiny-app gate and flow as getAuthorize, differing only in the callMethod value
     * "getBusinessAuth".
     */
    @ActionFilter
    @ThreadType(ExecutorType.URGENT)
    public void getBusinessAuth(
            @BindingParam(value = "platform") String platform,
            @BindingParam("scopeNicks") final JSONArray scopeNicksArray,
            @BindingParam("extInfo") JSONObject extInfo,
            @BindingParam("appId") final String appId,
            @BindingParam("isvAppId") String pluginId,
            @BindingParam(value = "showErrorTip", booleanDefault = true) final boolean showErrorTip,
            @BindingNode(App.class) final App app,
            @BindingNode(Page.class) final Page page,
            @BindingCallback final BridgeCallback callback,
            @BindingApiContext ApiContext apiContext) {

        if (!BundleUtils.getBoolean(app.getStartParams(), "isTinyApp", false)) {
            callback.sendBridgeResponse(BridgeResponse.FORBIDDEN_ERROR);
            return;
        }

        Map<String, String> authExtraData = new HashMap<>();
        authExtraData.put("callMethod", "getBusinessAuth");
        if (!TextUtils.isEmpty(apiContext.getPluginId())) {
            RVLogger.d(TAG, "getBusinessAuth get isvAppId from pluginId: " + apiContext.getPluginId());
            pluginId = apiContext.getPluginId();
        }
        auth(platform, scopeNicksArray, extInfo, appId, pluginId, showErrorTip, authExtraData, app, page, callback, null);
    }

    /**
     * Same tiny-app gate and flow as getAuthorize, differing only in the callMethod value
     * "getComponentAuth".
     */
    @ActionFilter
    @ThreadType(ExecutorType.URGENT)
    public void getComponentAuth(
            @BindingParam(value = "platform") String platform,
            @BindingParam("scopeNicks") final JSONArray scopeNicksArray,
            @BindingParam("extInfo") JSONObject extInfo,
            @BindingParam("appId") final String appId,
            @BindingParam("isvAppId") String pluginId,
            @BindingParam(value = "showErrorTip", booleanDefault = true) final boolean showErrorTip,
            @BindingNode(App.class) final App app,
            @BindingNode(Page.class) final Page page,
            @BindingCallback final BridgeCallback callback,
            @BindingApiContext ApiContext apiContext) {

        if (!BundleUtils.getBoolean(app.getStartParams(), "isTinyApp", false)) {
            callback.sendBridgeResponse(BridgeResponse.FORBIDDEN_ERROR);
            return;
        }

        Map<String, String> authExtraData = new HashMap<>();
        authExtraData.put("callMethod", "getComponentAuth");
        if (!TextUtils.isEmpty(apiContext.getPluginId())) {
            RVLogger.d(TAG, "getComponentAuth get isvAppId from pluginId: " + apiContext.getPluginId());
            pluginId = apiContext.getPluginId();
        }
        auth(platform, scopeNicksArray, extInfo, appId, pluginId, showErrorTip, authExtraData, app, page, callback, null);
    }
}
