/*
 * Routes messages between a web worker and the native side of the app engine. handleMsgFromWorker
 * parses each worker message. It forwards postMessage calls to the render whose viewId is in the
 * payload, dispatches every other JS API through the engine bridge, and sends each result back to
 * the worker keyed by its callbackId. handleSyncJsapiRequest does the same for synchronous calls:
 * it blocks the calling thread on a ConditionVariable until the bridge answers or a timeout
 * passes, then returns a callback-wrapped JSON string. shouldInterceptRequest4Worker serves worker
 * resource requests from the resource loader of the top app's active page. Calls that arrive
 * before a page or render is ready are parked on ready listeners and replayed later.
 */
package com.mpaas.mriver.engine.android;

import android.net.Uri;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.EngineRouter;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.RenderCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.proxy.RVJSApiHandlerProxy;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.TypeUtils;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class H5WorkerControllerProvider {

    public static          List<String> mAsyncJsapiList;
    public static          Set<String>  mSyncJsapiSet;
    public static          String       TAG             = "H5WorkerControllerProvider";
    public static final String       ALIPAY_JS_BRIDGE_READY = "AlipayJSBridgeReady";
    public static final String       BRIDGE_MSG_HEADER      = "h5container.message: ";
    public static final String       VIEW_ID                 = "viewId";

    /**
     * Weak, so a cached page can still be collected once it closes; only getTargetH5Page writes
     * it, and only while mEnableH5PageCache is set.
     */
    public WeakReference<Page> mH5PageCacheWeakRef;
    /**
     * Filled lazily by getEngineRouter from the app's engine proxy and kept after the first
     * non-null lookup.
     */
    public EngineRouter        mEngineRouter;
    /**
     * Created on first use by getUIHandler and bound to the main looper.
     */
    public Handler             mUiHandler;
    public final  int     RETRY_DELAY_MS         = 100;
    public final App    mApp;
    public       H5Worker mWorker; // reference to web-worker

    public boolean mIsFirstJsApi      = true;
    public boolean mIsFirstMessage    = true;
    /**
     * When false, getTargetH5Page neither reads nor writes the weak page cache and searches the
     * app stack on each call.
     */
    public boolean mEnableH5PageCache = true;

    public H5WorkerControllerProvider(H5Worker webWorker, App app) {
        this.mApp = app;
        this.mWorker = webWorker;

    }

    public Handler getHandler(String handlerName) {
        // APIs named in the default async list run on the shared async dispatch handler; every
        // other handler name is posted to the main-thread handler.
        if (WorkerApiConfig.getDefaultAsyncJsApiList().contains(handlerName)) {
            return H5EventDispatchHandler.getAsyncHandler();
        } else {
            return getUIHandler();
        }
    }

    private EngineRouter getEngineRouter() {
        // Stays null, and is looked up again on the next call, while the app or its engine proxy
        // is missing.
        if (mEngineRouter == null && mApp != null && mApp.getEngineProxy() != null) {
            mEngineRouter = mApp.getEngineProxy().getEngineRouter();
        }
        return mEngineRouter;
    }


    /**
     * 获取viewid访问的h5page
     */
    public Page getTargetH5Page(int viewId, String worker) {
        Page targetH5Page = null;
        if (mEnableH5PageCache) {
            targetH5Page = mH5PageCacheWeakRef == null ? null : mH5PageCacheWeakRef.get();
        }
        // A cached page is reused only when its id equals viewId; otherwise the app stack is
        // searched while holding a class-wide lock.
        if (targetH5Page == null || targetH5Page.getPageId() != viewId) {
            RVLogger.d(TAG, "getH5page viewId " + viewId + " workerId " + worker);
            synchronized (H5WorkerControllerProvider.class) {
                AppManager appManager = RVProxy.get(AppManager.class);
                App topApp = appManager.getAppStack().peek();
                // viewId -1 selects the top app's active page, or null when the stack is empty;
                // this result is not put in the cache.
                if (viewId == -1) {
                    if (topApp == null) {
                        targetH5Page = null;
                    } else {
                        targetH5Page = topApp.getActivePage();
                    }
                } else {
                    targetH5Page = null;
                    // Scans every app in the stack and each of its alive pages by index and
                    // returns the first page whose id matches; with no match the method returns
                    // null.
                    for (App app : appManager.getAppStack()) {
                        if (app == null) {
                            continue;
                        }
                        for (int j = 0; j < app.getAlivePageCount(); j++) {
                            Page page = app.getPageByIndex(j);
                            if (page == null) {
                                continue;
                            }
                            if (page.getPageId() == viewId) {
                                if (mEnableH5PageCache) {
                                    mH5PageCacheWeakRef = new WeakReference<>(page);
                                }
                                targetH5Page = page;
                                return targetH5Page;
                            }
                        }
                    }
                }
            }
        }
        return targetH5Page;
    }

    public void handleMsgFromJs(final String handlerName, final JSONObject jsonObject, final H5ServiceWorkerHook4Bridge serviceWorkerHook4Bridge, String worker, int viewId) {
        Page topH5Page = mApp.getActivePage();
        // With no active page yet, the call is deferred and replayed with the page reported ready,
        // so messages sent during startup are not dropped.
        if (topH5Page == null) {
            RVLogger.d(TAG, "handleMsgFromJs but page == null! add to pageReady listener.");
            mApp.addPageReadyListener(new App.PageReadyListener() {
                @Override
                public void onPageReady(Page page) {
                    handleMsgFromJsWhenPageReady(page, handlerName, jsonObject, serviceWorkerHook4Bridge);
                }
            });
            return;
        }
        handleMsgFromJsWhenPageReady(topH5Page, handlerName, jsonObject, serviceWorkerHook4Bridge);
    }

    private void handleMsgFromJsWhenPageReady(final Page topH5Page, final String handlerName, final JSONObject jsonObject, final H5ServiceWorkerHook4Bridge serviceWorkerHook4Bridge) {
        Handler handler = getHandler(handlerName);
        // Posting to the chosen handler moves dispatch off the caller's thread; the destroyed
        // check runs at execution time because the app may close while the task waits in the
        // queue.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mApp.isDestroyed()) {
                    return;
                }
                JSONObject data = JSONUtils.getJSONObject(jsonObject, "data", null);
                // The viewId is read as a string from the message's data object and resolved to a
                // render by the engine router.
                String viewId = JSONUtils.getString(data, VIEW_ID, null);

                NativeCallContext context = new NativeCallContext.Builder()
                        .name(handlerName)
                        .params(data)
                        .node(topH5Page)
                        .id("worker_" + NativeCallContext.generateUniqueId())        // give a unique id for bridge log
                        .render(getEngineRouter().getRenderById(viewId))
                        .source("fromWorker").build();
                // Results arrive through the bridge callback and go to the hook, which in
                // handleMsgFromWorker wraps them with the callbackId and posts them back to the
                // worker.
                mApp.getEngineProxy().getBridge().sendToNative(context, new SendToNativeCallback() {
                    @Override
                    public void onCallback(JSONObject result, boolean keepCallback) {
                        if (serviceWorkerHook4Bridge != null) {
                            serviceWorkerHook4Bridge.onReceiveJsapiResult(result);
                        }
                    }
                });
            }
        });
    }


    /**
     * load url for worker
     *
     * @param url
     */
    public WebResourceResponse shouldInterceptRequest4Worker(String url) {
        WebResourceResponse response = null;
        if (url.contains("index.worker.js")) {
        }
        // Relative paths are resolved against the worker's script location by swapping its file
        // name, e.g. worker id x/index.worker.js and url /a.js give x/a.js.
        if (url.startsWith("/") && mWorker.getWorkerId() != null) {

            url = mWorker.getWorkerId().replace("/index.worker.js", url);
        }
        try {
            Uri uri = Uri.parse(url);
            url = uri.toString();
            RVLogger.d(TAG, url);
            // Blob URLs and empty strings are not looked up, leaving response null.
            if (!TextUtils.isEmpty(url) && !url.startsWith("blob")) {
                RVLogger.d(TAG, "work load url begin:" + url);
                AppManager appManager = RVProxy.get(AppManager.class);
                App topApp = appManager.getAppStack().peek();
                Page topH5Page = null;
                if (topApp != null) {
                    topH5Page = topApp.getActivePage();
                    if (topH5Page != null) {
                        // Resources are resolved through the ResourceLoadPoint extensions attached
                        // to the top app's active page.
                        ResourceLoadPoint extensionPoint = ExtensionPoint.as(ResourceLoadPoint.class).node(topH5Page).create();
                        Resource resource = extensionPoint.load(ResourceLoadContext.newBuilder().uri(uri).originUrl(uri.toString()).build());
                        if (resource != null) {
                            RVLogger.d(TAG, "shouldInterceptRequest got resource: " + resource);
                            response = new WebResourceResponse(resource.getMimeType(), resource.getEncoding(), resource.getStream());
                            // WebResourceResponse.setResponseHeaders exists only from API 21; the
                            // header grants access to the origin that UrlUtils.getCORSUrl derives
                            // from the page URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Map<String, String> headerMap = new HashMap<>();
                                headerMap.put("Access-Control-Allow-Origin", UrlUtils.getCORSUrl(topH5Page.getPageURI()));
                                response.setResponseHeaders(headerMap);
                            }

                            return response;
                        }
                    }
                }
                // Reached when no top app, active page or resource was found; the method then
                // returns null.
                RVLogger.d(TAG, "work load url form online:" + uri);
            }
        } catch (Throwable e) {
            // Any parse or load failure is logged and not propagated to the caller.
            RVLogger.e(TAG, "catch exception ", e);
        }
        return response;
    }

    private Handler getUIHandler() {
        //Single instance, lazy loading, double check lock
        if (mUiHandler == null) {
            synchronized (this) {
                if (mUiHandler == null) {
                    mUiHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mUiHandler;
    }


    /**
     * 分发worker内部的jsapi到native侧，并将结果传回
     *
     * @param message
     */
    public boolean handleMsgFromWorker(String message) {
        // Returns true only for messages it takes over: the ready signal, a postMessage, or an API
        // call with a callbackId; false means the message was not a bridge message or was
        // malformed.
        if (TextUtils.isEmpty(message)) {
            return false;
        } else if (ALIPAY_JS_BRIDGE_READY.equals(message)) {
            // The ready signal is a bare string rather than JSON, so it is matched before any
            // prefix parsing.
            mWorker.onAlipayJSBridgeReady();
            return true;
        } else {
            RVLogger.d(TAG, "handleMsgFromWorker msg = " + message);
            final String prefix;
            // Bridge messages must start with the worker's bridge token followed by the header,
            // optionally preceded by jserror:, e.g. token T gives the prefix Th5container.message:
            // with the JSON right after it.
            String prefixTmp = ((WebWorker) mWorker).getBridgeToken() + BRIDGE_MSG_HEADER;
            String prefixJsErrTmp = "jserror:" + prefixTmp;
            if (message.startsWith(prefixTmp)) {
                prefix = prefixTmp;
            } else if (message.startsWith(prefixJsErrTmp)) {
                prefix = prefixJsErrTmp;
            } else {
                prefix = null;
            }

            if (TextUtils.isEmpty(prefix)) {
                return false;
            }
            // Stripping the prefix leaves the JSON payload; an empty remainder means nothing
            // followed the prefix, and the text before the header is logged as the token that was
            // seen.
            String content = message.replaceFirst(prefix, "");
            if (TextUtils.isEmpty(content)) {
                int index = message.indexOf(BRIDGE_MSG_HEADER);
                if (index >= 0 && message.length() > index) {
                    String prefixStr = message.substring(0, index);
                    RVLogger.d(TAG, "handleMsgFromJS token invalid! prefixStr = " + prefixStr);
                }
                return false;
            }

            // The payload must parse to a non-empty object holding a data object, shaped like
            // {handlerName, callbackId, data}.
            JSONObject joMessage = JSONUtils.parseObject(content);
            if (null == joMessage || joMessage.isEmpty()) {
                return false;
            }
            //数据格式校验
            JSONObject parmas = JSONUtils.getJSONObject(joMessage, "data", null);
            if (parmas == null) {
                RVLogger.e(TAG, "invalid param, handleMsgFromWorker data = null");
                return false;
            }
            final String handlerName = joMessage.getString("handlerName");
            
            // postMessage needs no callbackId because nothing is returned to the worker; it is
            // forwarded to a render instead.
            if ("postMessage".equals(handlerName) ) {
                handlePostMessage(joMessage);
            } else {
                final String callbackId = joMessage.getString("callbackId");
                if (TextUtils.isEmpty(callbackId)) {
                    RVLogger.e(TAG, "invalid callbackId");
                    return false;
                }
                // The worker matches the reply by responseId, so the callbackId captured here is
                // echoed back with the bridge result as responseData.
                handleMsgFromJs(handlerName, joMessage, new H5ServiceWorkerHook4Bridge() {
                    @Override
                    public void onReceiveJsapiResult(JSONObject data) {
                        JSONObject param = new JSONObject();
                        param.put("responseId", callbackId);
                        param.put("responseData", data);
                        mWorker.sendJsonToWorker(null, null, param);
                    }
                }, mWorker.getWorkerId(), 80);
            }
            return true;
        }
    }

    private void workerErrorLogMonitor(String errorMsg) {
        if (mIsFirstMessage) {
            mIsFirstMessage = false;
            if (!ALIPAY_JS_BRIDGE_READY.equals(errorMsg)) {
                RVLogger.e(TAG, "first msg not alipay js bridge: " + errorMsg);
            }
        }
    }


    /**
     * worker内同步jsapi调用转发到native侧分发
     *
     * @param url
     */
    public String handleSyncJsapiRequest(String url) {
        // The request URL carries a JSON object in its data query parameter, with action naming
        // the API and callback naming the JS function that wraps the reply.
        Uri uri = Uri.parse(url);
        JSONObject joMessage = JSONUtils.parseObject(uri.getQueryParameter("data"));
        if (joMessage == null || joMessage.isEmpty()) {
            return null;
        }
        String handlerName = JSONUtils.getString(joMessage, "action");
        String callback = JSONUtils.getString(joMessage, "callback");
        // Only requests that name a callback are dispatched; any other request logs an error and
        // returns null.
        if (!TextUtils.isEmpty(callback)) {
            // 需要返回信息
            final JSONObject jsonResult = new JSONObject();
            final ConditionVariable lock = new ConditionVariable();
            final String finalHandlerName = handlerName;
            final String finalCallback = callback;
            // The timeout is chosen in this order: the API handler proxy's per-call value when
            // positive, else the h5_syncJsapiTimeout config when positive, else 2000 ms once the
            // render is ready or 8000 ms before that. E.g. proxy 0 and config 5000 give 5000 ms;
            // proxy 0, config -1 and render not ready give 8000 ms.
            int timeOutMillis = mWorker.isRenderReady() ? 2000 : 8000; // 单位ms，超时
            int syncTimeout = RVProxy.get(RVJSApiHandlerProxy.class).getSyncTimeout(finalHandlerName, mWorker.getStartupParams(), joMessage);
            if (syncTimeout <= 0) {
                int timeoutCfg = -1;
                RVConfigService configService = RVProxy.get(RVConfigService.class);
                if (configService != null) {
                    timeoutCfg = TypeUtils.parseInt(configService.getConfigWithProcessCache("h5_syncJsapiTimeout", "-1"));
                }
                if (timeoutCfg > 0) {
                    timeOutMillis = timeoutCfg;
                }
            } else {
                timeOutMillis = syncTimeout;
            }

            handleSyncMsgFromJs(handlerName, joMessage, new SendToNativeCallback() {
                long time = System.currentTimeMillis();

                @Override
                public void onCallback(JSONObject jsonResult2, boolean retain) {
                    // The finally block opens the lock even if logging or serialization throws, so
                    // the waiting thread is released instead of running into the timeout.
                    try {
                        long cost = System.currentTimeMillis() - time;
                        RVLogger.d(TAG, "handleSyncJsapiRequest: " + finalHandlerName + " onReceiveJsapiResult cost " + cost);
                        if (null != jsonResult2) {
                            jsonResult.put("result", jsonResult2);
                            String resultStr = jsonResult2.toJSONString();
                            // Only the log is cut, to the first 1500 characters plus ..; the
                            // stored result stays complete.
                            RVLogger.d(TAG, "sync action " + finalHandlerName + ", callback: " + finalCallback + " result " +
                                    (resultStr.length() > 1500 ? resultStr.substring(0,1500) + ".." : resultStr));
                        } else {
                            // A null result is replaced with error 999 so the JS side still
                            // receives an object.
                            JSONObject result = new JSONObject();
                            result.put("error", 999);
                            result.put("errorMessage", "System Error: Empty Response");
                            RVLogger.d(TAG, "sync action " + finalHandlerName + ", callback: " + finalCallback + " result is null");
                            jsonResult.put("result", result);
                        }
                    } catch (Exception e) {
                        RVLogger.e(TAG, "sync failed to get byte array", e);
                    } finally {
                        lock.open();
                    }
                }
            });
            // The reply is a JS call expression, e.g. callback cb and result {a:1} give cb({a:1}).
            StringBuilder sb = new StringBuilder();

            sb.append(callback);
            sb.append("(");

            // If the bridge answered synchronously inside handleSyncMsgFromJs, the result is
            // already present and no wait happens; otherwise this thread blocks for up to
            // timeOutMillis.
            if (jsonResult.containsKey("result")) {
                sb.append(jsonResult.getJSONObject("result").toJSONString());
            } else {
                boolean timeout = !lock.block(timeOutMillis);
                if (timeout) {
                    RVLogger.e(TAG, "handleSyncJsapiRequest timeout!!!, sync action " + finalHandlerName + ", callback: " + finalCallback + " url: " + url);
                }
                // A timeout, or an opened lock with no stored result because the callback failed
                // before storing it, yields error 999 with an Operation Timeout message.
                if (timeout || !jsonResult.containsKey("result")) {
                    RVLogger.d(TAG, "sync action " + finalHandlerName + ", callback: " + finalCallback + " Operation Timeout, timeout is " + timeout);
                    JSONObject result = new JSONObject();
                    result.put("error", 999);
                    result.put("errorMessage", "System Error: Operation Timeout");
                    sb.append(result.toJSONString());
                } else {
                    sb.append(jsonResult.getJSONObject("result").toJSONString());
                }
            }
            sb.append(")");
            return sb.toString();
        } else {
            RVLogger.e(TAG, "caution!!! shouldn't be here!!!!");
        }
        return null;
    }

    /**
     * 分发到同步调用的jsapi
     *
     * @param handlerName
     * @param message
     * @param callback
     */
    public void handleSyncMsgFromJs(final String handlerName, final JSONObject message, final SendToNativeCallback callback) {
        // As in handleMsgFromJs, the call waits for a ready page when none is active; the
        // synchronous caller keeps blocking meanwhile and may reach its timeout first.
        Page topH5Page = mApp.getActivePage();
        if (topH5Page == null) {
            RVLogger.d(TAG, "handleMsgFromJs but page == null! add to pageReady listener.");
            mApp.addPageReadyListener(new App.PageReadyListener() {
                @Override
                public void onPageReady(Page page) {
                    handleSyncMsgFromJsWhenPageReady(page, handlerName, message, callback);
                }
            });
            return;
        }
        handleSyncMsgFromJsWhenPageReady(topH5Page, handlerName, message, callback);
    }

    /**
     * 当page已经就绪时，执行后续逻辑
     *
     * @param topH5Page
     * @param handlerName
     * @param message
     * @param callback
     */
    private void handleSyncMsgFromJsWhenPageReady(Page topH5Page, String handlerName, JSONObject message, final SendToNativeCallback callback) {
        // Runs on the caller's thread with no handler post; when the app is destroyed it returns
        // without invoking callback, so the waiting caller only returns at its timeout.
        if (mApp.isDestroyed()) {
            return;
        }
        JSONObject data = JSONUtils.getJSONObject(message, "data", null);
        String viewId = JSONUtils.getString(data, VIEW_ID, null);

        NativeCallContext context = new NativeCallContext.Builder()
                .name(handlerName)
                .params(data)
                .node(topH5Page)
                .id("worker_" + NativeCallContext.generateUniqueId())        // give a unique id for bridge log
                .render(getEngineRouter().getRenderById(viewId))
                .source("fromWorker")
                .callMode("sync").build();
        mApp.getEngineProxy().getBridge().sendToNative(context, new SendToNativeCallback() {
            @Override
            public void onCallback(JSONObject result, boolean keepCallback) {
                if (null != callback) {
                    callback.onCallback(result, keepCallback);
                }
            }
        });
    }


    /**
     * 处理来自worker内部的postMessage数据，进行转发
     *
     * @param joMessage
     */
    private void handlePostMessage(final JSONObject joMessage) {
        // Until the worker reports its render ready, the message is parked on a render-ready
        // listener and this method reruns with the same message.
        if (!mWorker.isRenderReady()) {
            mWorker.registerRenderReadyListener(new H5Worker.RenderReadyListener() {
                @Override
                public void onRenderReady() {
                    handlePostMessage(joMessage);
                }
            });
            return;
        }
        RVLogger.d(TAG, "joMessage is " + joMessage);
        JSONObject data = JSONUtils.getJSONObject(joMessage, "data", null);
        String viewId = JSONUtils.getString(data, VIEW_ID, null);
        Render render = getEngineRouter().getRenderById(viewId);

        if (null != render) {
            // The whole message, not just its data, is sent to the render as a call with action
            // message.
            RenderCallContext.Builder builder = RenderCallContext.newBuilder(render)
                    .action("message")
                    .type("call")
                    .param(joMessage);
            render.getRenderBridge().sendToRender(builder.build(), null);
        } else {
            RVLogger.w(TAG, "postMessage but cannot find viewId: " + viewId);
        }
    }
}
