/*
 * Forwards a mini-program's "tinyRpc" call to the native "rpc" bridge API on behalf of the calling
 * page. It rejects the call if there is no page or no type, works out the caller's app id, and
 * requires the permission check to return IGNORE. It then maps the short type name to a full
 * operation type, taking remote config first and the built-in table second. It stamps the app ids
 * into the request headers, forwards the request through the page's ApiContext, and relays the
 * JSON result unchanged.
 */
package com.mpaas.mriver.integration.rpc;

import android.text.TextUtils;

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
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;
import com.alibaba.ariver.kernel.api.security.ApiPermissionCheckResult;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.StringUtils;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TinyRpcBridgeExtension extends SimpleBridgeExtension{
    public static final String TAG = RVLogger.makeLogTag(com.alibaba.ariver.jsapi.rpc.TinyRpcBridgeExtension.class.getName());
    public static final String PARAM_HEADERS = "headers";
    public static final String HEAD_TINY_APP_ID = "TINY_APP_ID";
    public static final String HEAD_TINY_APP_PARENT_ID = "TINY_APP_PARENT_ID";
    /**
     * Built-in alias-to-operation table, read only when the "ta_rpc_api_cfg" config has no entry
     * for the alias; filled once in the static block and shared by all instances.
     */
    public static final Map<String, String> RPC_API_CONFIG = new HashMap<String, String>();

    static {
        RPC_API_CONFIG.put("qrcode", "alipay.mobilecodec.shakeCode.encode");
        RPC_API_CONFIG.put("add2Favorite", "alipay.openservice.mini.miniapp.keep");
        RPC_API_CONFIG.put("queryIsFavorite", "alipay.openservice.mini.miniapp.iskeep.query");
        RPC_API_CONFIG.put("undoFavorite", "alipay.openservice.mini.miniapp.keep.cancel");
        RPC_API_CONFIG.put("queryContacts", "alipay.antmember.biz.rpc.invite.queryContacts");
        RPC_API_CONFIG.put("inviteFriend", "com.alipay.antmember.biz.rpc.invite.h5.InviteFriend");
        RPC_API_CONFIG.put("industryLogisticQuery", "alipay.shopminiapp.industry.logistic.query");
        RPC_API_CONFIG.put("industryExpressInfoQuery", "alipay.shopminiapp.industry.express.query");
        RPC_API_CONFIG.put("industrySendMessage", "alipay.shopminiapp.industry.send.message");
        RPC_API_CONFIG.put("industryWriteExpress", "alipay.shopminiapp.industry.write.express");
        RPC_API_CONFIG.put("industryShopInfoQuery", "alipay.shopminiapp.open.shopinfo.query");
        RPC_API_CONFIG.put("faceVerifyInit","com.zoloz.zhub.zim.initflow");
        RPC_API_CONFIG.put("zmCreditRiskEvaluate","com.alipay.creditexprod.biz.rpc.api.CreditRiskEvaluateRpcService.evaluate");
        RPC_API_CONFIG.put("riskgo","com.alipay.rigkpluscore.mini.customerrisk.query");
    }

    /**
     * Exposed as a bridge action and run on the URGENT executor. Each early exit sends one error
     * code: 3 for a missing page, 2 for an empty or unknown type, and 4 for a failed permission
     * check.
     */
    @ActionFilter
    @ThreadType(ExecutorType.URGENT)
    public void tinyRpc(@BindingParam(value = {"type"}) String operationType,
                        @BindingParam(value = {PARAM_HEADERS}) JSONObject headers,
                        @BindingRequest JSONObject request,
                        @BindingNode(App.class) App app,
                        @BindingNode(Page.class) Page page,
                        @BindingApiContext ApiContext apiContext,
                        @BindingCallback final BridgeCallback callback) {
        if(page == null){
            callback.sendBridgeResponse(new BridgeResponse.Error(3, "page is null"));
            RVLogger.d(TAG, "page is null");
            return;
        }
        if(TextUtils.isEmpty(operationType)){
            callback.sendBridgeResponse(new BridgeResponse.Error(2, "operationType is null"));
            RVLogger.d(TAG, "operationType is null");
            return;
        }
        // These stay empty when app is null, so the TINY_APP_ID header is then sent as an empty
        // string.
        String appId = "";
        String parentId = "";
        if(app != null){
            appId = app.getAppId();
            parentId = BundleUtils.getString(app.getStartParams(), "parentAppId");
            // Only when the app has no id, a non-empty web-view tag from the start params is used
            // as the id instead.
            if(TextUtils.isEmpty(appId)){
                String webViewTag = BundleUtils.getString(app.getStartParams(), "MINI-PROGRAM-WEB-VIEW-TAG");
                if (!TextUtils.isEmpty(webViewTag)) {
                    appId = webViewTag;
                }
            }
        }
        AuthenticationProxy authenticationProxy = RVProxy.get(AuthenticationProxy.class);
        // Any result other than IGNORE ends the call, so only IGNORE lets the request go on to be
        // forwarded.
        if(authenticationProxy.hasPermission(appId, operationType, "JSAPI_SP_Config", page) != ApiPermissionCheckResult.IGNORE){
            callback.sendBridgeResponse(new BridgeResponse.Error(4, "has no permission"));
            RVLogger.d(TAG, "has no permission");
            return ;
        }

        RVConfigService configService = RVProxy.get(RVConfigService.class);
        // Config entries override the table: if the config maps "qrcode" to another name, that
        // name is used; if the config is missing or lacks "qrcode", the table's entry is used
        // instead.
        JSONObject api = JSONUtils.parseObject(configService.getConfigWithProcessCache("ta_rpc_api_cfg", null));
        String operation = JSONUtils.getString(api, operationType);
        if(StringUtils.isEmpty(operation)){
            operation = RPC_API_CONFIG.get(operationType);
            if(StringUtils.isEmpty(operation)){
                callback.sendBridgeResponse(new BridgeResponse.Error(2,"operationType is wrong"));
                RVLogger.d(TAG, "operationType is wrong");
                return ;
            }
        }
        RVLogger.d(TAG, "real op :" + operation);

        // A missing request body becomes an empty object, so an empty object is still sent with
        // the headers and operationType added.
        if(request == null){
            request = new JSONObject();
        }
        // A newly created headers object is attached under "headers" here; a supplied one is
        // filled in place and is not put into request again.
        if(headers == null){
            headers = new JSONObject();
            request.put(PARAM_HEADERS, headers);
        }
        headers.put(HEAD_TINY_APP_ID, appId);
        // The parent header is added only when the start params carry a non-empty parentAppId.
        if(!TextUtils.isEmpty(parentId)){
            headers.put(HEAD_TINY_APP_PARENT_ID, parentId);
        }
        // The resolved operation name is written into the forwarded request under "operationType".
        request.put("operationType", operation);
        NativeCallContext nativeCallContext = new NativeCallContext.Builder()
                .node(page)
                .name("rpc")
                .params(request)
                .render(page.getRender())
                .build();
        // The response JSON is passed back to the caller as is, and the boolean flag from the
        // callback is ignored.
        apiContext.callBridgeApi(nativeCallContext, new SendToNativeCallback() {
            @Override
            public void onCallback(JSONObject jsonObject, boolean b) {
                callback.sendJSONResponse(jsonObject);
            }
        }, false);
    }
}
