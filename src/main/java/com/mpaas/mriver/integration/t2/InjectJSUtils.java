/*
 * Injects and collects JS T2 performance data for a page shown in an APWebView.
 * getHeadStartNodesJS builds the HTML injected at the head start node: a T2 preload script from
 * ucInjectJSProviderOnHeadStartNode when one applies, then a timestamp script. collectJST2OnRender
 * registers a render callback under a new event id and fires collectPerformanceBeforeDestroy
 * through AlipayJSBridge. The reply is parsed by extraT2PageData into a T2Store and passed to the
 * T2Callback. The waiting flag on T2PageInfo and the page's CollectAndTrackState link these steps.
 */
package com.mpaas.mriver.integration.t2;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.model.RenderCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.RVTraceUtils;
import com.alibaba.ariver.resource.api.models.T2PageInfo;
import com.alibaba.ariver.resource.api.models.T2Store;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.integration.config.TinyAppConfig;
import com.mpaas.mriver.nebula.api.webview.APWebView;

public class InjectJSUtils {

    public static final String TAG = "InjectJSUtils";

    /*
     * JS T2 数据采集入口
     */
    public static void collectJST2OnRender(APWebView apwebview, final T2PageInfo t2PageInfo, final Page page, final T2Callback t2Callback) {
        // Each early exit still invokes the callback with null, so the caller gets an answer even
        // when nothing is collected.
        if (apwebview == null || page == null) {
            RVLogger.d(TAG, "apwebview or page is null, direct return $page");
            t2Callback.invoke(null);
            return;
        }
        RenderCallContext callContext = RenderCallContext.newBuilder(page.getRender())
            .type("call").action("collectPerformanceBeforeDestroy").param(null).build();
        if (t2PageInfo == null || !t2PageInfo.isPageT2Switch()) {
            RVLogger.d(TAG, "t2PageInfo not inject, direct return $page");
            t2Callback.invoke(null);
            return;
        }

        CollectAndTrackState state = page.getData(CollectAndTrackState.class, true);

        final CollectAndTrackState _collectAndTrackState = state;
        // The callback is keyed by the event id sent below as clientId, so the render's reply can
        // be matched to it. The waiting flag acts as a one-shot gate: the first reply while
        // waiting clears it and delivers the parsed T2Store, and a reply when not waiting delivers
        // null.
        t2PageInfo.putRenderCallback(callContext.getEventId(), new SendToRenderCallback() {
            @Override
            public void onCallBack(JSONObject resp) {
                _collectAndTrackState.hasReceiveCollectEvent = true;
                if (t2PageInfo.isWaiting()) {
                    t2PageInfo.setWaiting(false);
                    T2Store result = extraT2PageData(resp);
                    RVLogger.d(TAG, "[android t2] isWaiting true, has collected t2 $t2Store in page $page");
                    t2Callback.invoke(result);
                } else {
                    RVLogger.d(TAG, "[android t2] isWaiting false, has collect in page $page");
                    t2Callback.invoke(null);
                }
            }
        });

        // 执行js回调通知render
        String requestMsg;
        String clientId = callContext.getEventId();
        String func = callContext.getAction();
        JSONObject paramJObj = callContext.getParam();
        String type = callContext.getType();
        boolean keepCallback = callContext.getKeep();

        // The JSON object is serialised, then serialised again as a JSON string literal so it
        // passes as one quoted argument to _invokeJS; for example {"func":"x"} becomes the literal
        // "{\"func\":\"x\"}".
        JSONObject rpcJO = new JSONObject();
        rpcJO.put("clientId", clientId);
        rpcJO.put("func", func);
        rpcJO.put("param", paramJObj);
        rpcJO.put("msgType", type);
        rpcJO.put("keepCallback", keepCallback);
        requestMsg = rpcJO.toJSONString();
        String msgJSON = JSON.toJSONString(requestMsg);
        requestMsg = "AlipayJSBridge._invokeJS(" + msgJSON + ")";
        try {
            // Waiting is set before loadUrl so a reply arriving right after the call finds it
            // true. If loadUrl throws, hasSendCollectEvent stays false and the callback gets null.
            t2PageInfo.setWaiting(true);

            apwebview.loadUrl("javascript:(function(){if(typeof AlipayJSBridge === 'object'){" + requestMsg + "}})();");
            state.hasSendCollectEvent = true;
            RVLogger.d(TAG, "androidT2 jsapi rep:" + requestMsg);
        } catch (Exception e) {
            RVLogger.e(TAG, "androidT2 loadUrl exception", e);
            t2Callback.invoke(null);
        }
    }

    /**
     * 解析data数据为T2Store对象
     */
    public static T2Store extraT2PageData(JSONObject resultJo) {
        if (resultJo == null) {
            return null;
        }
        // Returns null when eventExtraData is missing or empty. Otherwise the three string fields
        // and extraJsT2Map, serialised to a JSON string, go into a new T2Store.
        JSONObject data = resultJo.getJSONObject("eventExtraData");
        if (data == null || data.isEmpty()) {
            return null;
        }
        JSONUtils.getString(data, "logJsT2");
        String enableJsT2 = JSONUtils.getString(data, "enableJsT2");
        String ucJsT2 = JSONUtils.getString(data, "ucJsT2");
        String ucJsT2State = JSONUtils.getString(data, "ucJsT2State");
        JSONObject extraJsT2Map = JSONUtils.getJSONObject(data, "extraJsT2Map", new JSONObject());
        String extraJsT2MapStr = "";
        if (extraJsT2Map != null) {
            extraJsT2MapStr = extraJsT2Map.toJSONString();
        }
        T2Store t2Store = new T2Store(enableJsT2, ucJsT2, ucJsT2State, extraJsT2MapStr);
        return t2Store;
    }

    /**
     * 可以在HEAD_START_NODE节点进行APJS脚本注入
     */
    public static String getHeadStartNodesJS(Page page, View webView) {
        String ucExtraScript = "";
        RVTraceUtils.traceBeginSection("NB_UCWebView_getJs");
        try {
            long startTime = System.currentTimeMillis();
            RVLogger.d(TAG, "js inject TYPE_HEAD_START_NODES begin: " + startTime);
            App nebulaApp = null;
            if (page != null) {
                nebulaApp = page.getApp();
            }
            boolean enableNG = false;
            if (nebulaApp != null) {
                // With no page or no app, enableNG stays false and the non-prerender path is
                // taken.
                enableNG = nebulaApp.getBooleanValue("appPrerenderNg");
            }
            String ucJsT2Script = ucInjectJSProviderOnHeadStartNode(page, nebulaApp, enableNG);
            StringBuilder result = new StringBuilder();
            // A null or empty T2 script is skipped, so the result always has the timestamp script,
            // with the T2 script before it when there is one.
            if (!TextUtils.isEmpty(ucJsT2Script)) {
                result.append(ucJsT2Script);
            }
            result.append(JSScriptBuildHelper.needAppendSnapshotDelete() ?
                    "<script type='text/javascript' charset='utf-8' snapshot-delete='1'>window.TYPE_HEAD_START_NODES = Date.now();</script>" :
                    "<script type='text/javascript' charset='utf-8'>window.TYPE_HEAD_START_NODES = Date.now();</script>");
            result.append(ucExtraScript);
            RVLogger.d(TAG, "js inject TYPE_HEAD_START_NODES end: " + (System.currentTimeMillis() - startTime) + ", final script = " + result.toString());
            return result.toString();
        } catch (Exception e) {
            RVLogger.e(TAG, "ucExtension inject failed on TYPE_HEAD_START_NODES");
            return "";
        } finally {
            RVTraceUtils.traceEndSection("NB_UCWebView_getJs");
        }
    }

    /**
     * 在head节点注入T2预采集脚本；无需注入时返回空串或null。
     * @param isPrerender 是否预渲染
     */
    public static String ucInjectJSProviderOnHeadStartNode(Page ucWebView, App nebulaApp, Boolean isPrerender) {
        // With a page, the first call for a T2-enabled page marks hasInjectPreload and, when there
        // are preload URLs and an app, returns the head script built from those URLs.
        if ((ucWebView != null)) {
            T2PageInfo t2PageInfo = ucWebView.getData(T2PageInfo.class, false);
            RVLogger.d(TAG, "get t2page data, page:" + ucWebView + "data=" + t2PageInfo);
            if (t2PageInfo != null && t2PageInfo.isPageT2Switch()) {
                // 防止重复注入
                if (t2PageInfo.hasInjectPreload()) {
                    return "";
                }
                // The flag is set before the URL check, so a page with the switch on but no
                // preload URLs is also marked, and later calls return "".
                t2PageInfo.setHasInjectPreload(true);
                ucWebView.setData(T2PageInfo.class, t2PageInfo);
            }
            if (t2PageInfo != null && t2PageInfo.isPageT2Switch() && !t2PageInfo.getPreInjectUrls().isEmpty()) {
                if (ucWebView.getApp() != null) {
                    String jsCode = T2ScriptBuildHelper.getUcT2HeadScriptDom(t2PageInfo.getPreInjectUrls());
                    CollectAndTrackState $state = ucWebView.getData(CollectAndTrackState.class, true);
                    $state.hasInjectPreload = true;
                    RVLogger.d(TAG, "android js t2: inject head in normal mode app_id:" + ucWebView.getApp().getAppId());
                    return jsCode;
                }
            }
        } else if (ucWebView == null) {
            // Without a page and outside prerender, the script is built from the global preload
            // hosts when TinyAppConfig enables T2 for this app. injectT2OnNullPage records on the
            // app that it was returned.
            if (!isPrerender && (nebulaApp != null)) {
                RVLogger.d(TAG, "ucInjectJSProviderOnHeadStartNode on null app,$nebulaApp");
                String appId = nebulaApp.getAppId();
                JSONArray hosts = TinyAppConfig.getInstance().getT2PreloadUrls();
                if (TinyAppConfig.getInstance().isCollectT2(appId, true) &&
                        hosts != null && !hosts.isEmpty()) {
                    String jsCode = T2ScriptBuildHelper.getUcT2HeadScriptInPreRender(hosts);
                    RVLogger.d(TAG, "android js t2: inject head in page null mode app_id" + appId);
                    if (!TextUtils.isEmpty(jsCode)) {
                        nebulaApp.putBooleanValue("injectT2OnNullPage", true);
                        return jsCode;
                    }
                }
            }
            RVLogger.d(TAG, "ucInjectJSProviderOnHeadStartNode prerender : $nebulaApp");
            // 预渲染时延迟注入
            if (isPrerender && nebulaApp != null) {
                String appId = nebulaApp.getAppId();
                JSONArray hosts = TinyAppConfig.getInstance().getT2PreloadUrls();
                if (TinyAppConfig.getInstance().isCollectT2(appId, true) &&
                        hosts != null && !hosts.isEmpty()) {
                    RVLogger.d(TAG, "android js t2:  prerender inject head delay, in prerender mode app_id" + appId);
                    return "";
                }
            }
        }
        // Reached when no branch produced a script. That covers a page without T2 or preload URLs
        // or app, no page with T2 off or no hosts, and an empty non-prerender script.
        RVLogger.d(TAG, "ucInjectJs On Head start: return null");
        return null;
    }
}
