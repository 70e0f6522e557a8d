/*
 * Adapts one UC WebView SDK generation to the container's version-neutral compat interface, so the
 * rest of the container can create, configure and tear down UC webviews without calling the SDK
 * directly. Setup runs through initUCService, which may defer itself on the lite idle-task thread
 * until the main process has finished its own UC init; it then calls UcServiceSetup.init,
 * publishes the result in H5Flag and broadcasts it. setUCExtension wires each new webview's UC
 * callbacks back to the container's APWebViewClient and view listener. These callbacks cover
 * permissions, embedded native views, load events, error pages and bridge injection. In
 * multi-process mode a static holding webview in UCWebView is created and destroyed from here in
 * response to SDK events. Most remaining methods read remote config into UCSettings or expose
 * values UcServiceSetup computed during init.
 */
package com.alipay.mobile.nebulauc.uccompat;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.permission.RequestPermissionsResultCallback;
import com.alipay.mobile.h5container.api.H5Flag;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageData;
import com.alipay.mobile.h5container.api.H5PermissionCallBack;
import com.alipay.mobile.h5container.service.H5EventHandlerService;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.data.H5Trace;
import com.alipay.mobile.nebula.dev.H5DevConfig;
import com.alipay.mobile.nebula.log.H5LogData;
import com.alipay.mobile.nebula.log.H5LogUtil;
import com.alipay.mobile.nebula.process.H5EventHandler;
import com.alipay.mobile.nebula.provider.H5ConfigProvider;
import com.alipay.mobile.nebula.provider.MPH5ErrorPageView;
import com.alipay.mobile.nebula.tinypermission.H5ApiManager;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5ServiceUtils;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.MPEmbedViewUcConfig;
import com.alipay.mobile.nebula.wallet.H5WalletWrapper;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.alipay.mobile.nebulacore.Nebula;
import com.alipay.mobile.nebulacore.env.H5Environment;
import com.alipay.mobile.nebulacore.util.PermissionUtils;
import com.alipay.mobile.nebulauc.impl.UCWebView;
import com.alipay.mobile.nebulauc.impl.UCWebViewClient;
import com.alipay.mobile.nebulauc.impl.UcServiceSetup;
import com.alipay.mobile.nebulauc.impl.setup.UcBizSetupHelper;
import com.alipay.mobile.nebulauc.impl.setup.UcSetupExceptionHelper;
import com.alipay.mobile.nebulauc.impl.setup.UcSetupTracing;
import com.alipay.mobile.nebulauc.provider.H5PermissionRequestProvider;
import com.alipay.mobile.nebulauc.provider.MPUCClientProvider;
import com.alipay.mobile.nebulauc.util.CommonUtil;
import com.alipay.mobile.nebulauc.util.H5ConfigUtil;
import com.alipay.mobile.nebulauc.util.UCPathUtil;
import com.alipay.mobile.nebulauc.view.UCEmbededViewWrapper;
import com.alipay.mobile.nebulaucsdk.UcSdkConstants;
import com.alipay.mobile.webar.GeneralPermissionsManager;
import com.uc.webview.export.Build;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IEmbedView;
import com.uc.webview.export.extension.IEmbedViewContainer;
import com.uc.webview.export.extension.UCClient;
import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.extension.UCExtension;
import com.uc.webview.export.extension.UCSettings;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The only instance state is the receiver field; the other state these methods share sits in
 * static fields of UCWebView, UcServiceSetup and H5Flag, so calls through separate instances
 * affect one another.
 */
public class UCVersion3Compat extends UCVersionCompat {
    public static final String TAG = "UCVersion3Compat";

    /**
     * Matches the current thread's name exactly; initUCService uses the answer to decide whether
     * the deferral checks apply, and a thread with any other name takes the normal init path.
     */
    public static boolean isInLiteIdleTask() {
        return "h5_tiny_initUc_idleTask".equals(Thread.currentThread().getName());
    }

    /**
     * Converts whatever response the UC core returns for the URL into the platform type, copying
     * MIME type, encoding and data stream; null comes back when the core returns null.
     */
    @Override
    public WebResourceResponse getResponse(String url) {
        WebResourceResponse webResourceResponse = null;
        com.uc.webview.export.WebResourceResponse response = UCCore.getResponseByUrl(url);
        if (response != null) {
            webResourceResponse = new WebResourceResponse(response.getMimeType(), response.getEncoding(),
                    response.getData());
        }
        return webResourceResponse;
    }

    /**
     * Finds the directory holding the UC native library. The default is the container dir plus
     * uc/<version>/so, or the container dir itself in shortest-path mode. Without pre-head init
     * that path is returned without checking that it exists.
     */
    @Override
    public String getWebViewPath(Context ctx) {
        try {
            File ucFile = ctx.getDir(UCPathUtil.getContainerPath(), 0);
            File soFile = new File(ucFile, "uc/" + UCPathUtil.getUCVersionPath() + "/so");
            if (UCPathUtil.needShortestPath()) {
                soFile = ucFile;
            }

            if (!UcServiceSetup.enablePreheadInit()) {
                return soFile.getAbsolutePath();
            }

            // With pre-head init the library file is searched for first under the computed dir,
            // then under the whole uc dir, subdirectories included. The answer is the found file's
            // grandparent: a hit at D/uc/x/lib/libwebviewuc.so gives D/uc/x. If both searches
            // fail, null is returned, as it is for any exception.
            String ucPath = UcServiceSetup.getSpecialFilePath(soFile, "libwebviewuc.so", true);
            String soPath;
            if (!TextUtils.isEmpty(ucPath)) {
                soPath = new File(ucPath).getParentFile().getParentFile().getAbsolutePath();
            } else {
                ucPath = UcServiceSetup.getSpecialFilePath(new File(ucFile, "uc"), "libwebviewuc.so", true);
                if (!TextUtils.isEmpty(ucPath)) {
                    soPath = new File(ucPath).getParentFile().getParentFile().getAbsolutePath();
                } else {
                    soPath = null;
                }
            }

            return soPath;
        } catch (Exception e) {
            H5Log.e("UcPathProviderImpl", "catch exception ", e);
        }
        return null;
    }

    @Override
    public void redirectDNS4UC(UCWebView ucWebView) {
        // Runs at most once per process: it needs this view's config string to be exactly "YES"
        // and the static flag to be true, and clearing the flag at the end stops the work on later
        // loads. Each map sends one host, the loopback IP and a ttl to the core through the same
        // event code.
        if (TextUtils.equals(ucWebView.ifRedirectDNS4UCConfigStr, "YES") && UCWebView.ifRedirectDNS4UC) {
            H5Log.d(TAG, "ucwebview loadUrl change dns");
            HashMap<String, String> ucHashMap = new HashMap<>();
            ucHashMap.put("host", "uc.ucweb.com");
            ucHashMap.put("ip", "127.0.0.1");
            ucHashMap.put("ttl", "300000");
            UCCore.notifyCoreEvent(5, ucHashMap, null);

            HashMap<String, String> uc123HashMap = new HashMap<>();
            uc123HashMap.put("host", "u.uc123.com");
            uc123HashMap.put("ip", "127.0.0.1");
            uc123HashMap.put("ttl", "300000");
            UCCore.notifyCoreEvent(5, uc123HashMap, null);

            HashMap<String, String> ucflyHashMap = new HashMap<>();
            ucflyHashMap.put("host", "u.ucfly.com");
            ucflyHashMap.put("ip", "127.0.0.1");
            ucflyHashMap.put("ttl", "300000");
            UCCore.notifyCoreEvent(5, ucflyHashMap, null);

            UCWebView.ifRedirectDNS4UC = false;
        }
    }

    @Override
    public void setUCExtension(final UCWebView ucWebView, final APWebViewClient apWebViewClient) {
        // Replaces the SDK client for this view; each override below handles its callback locally
        // or forwards it, with ucWebView as the view, to apWebViewClient or the view's listener.
        ucWebView.webView.getUCExtension().setClient(new UCClient() {

            /**
             * 弹出 WebAR 通用权限提示，并回调授权结果
             */
            private void getWebARPermission(final ValueCallback<Map<String, String>> callback) {
                // The single ".*" entry is passed as the permission pattern list together with the
                // current page URL, which is null when the inner view is gone. The answer is
                // reported as an "allow" map of "yes" or "no", the same shape every other path in
                // this client uses.
                JSONArray permissions = new JSONArray();
                permissions.add(".*");
                GeneralPermissionsManager.getInstance().showGeneralPermissionsPrompt(ucWebView.context,
                        new GeneralPermissionsManager.IGeneralPermissions() {
                    @Override
                    public void onAllow() {
                        Map<String, String> resultMap = new HashMap<String, String>();
                        resultMap.put("allow", "yes");
                        callback.onReceiveValue(resultMap);
                    }

                    @Override
                    public void onDeny() {
                        Map<String, String> resultMap = new HashMap<String, String>();
                        resultMap.put("allow", "no");
                        callback.onReceiveValue(resultMap);
                    }
                }, ucWebView.webView != null ? ucWebView.webView.getUrl() : null, permissions);
            }

            /**
             * 必须 host 是 ucwebview; ucWebView 创建必须在小程序环境中
             */
            public boolean checkIsTinyApp() {
                // Any missing service or top page yields false, as does a top page whose content
                // view is not this exact inner webview or whose cast throws.
                H5Service h5Service = H5ServiceUtils.getH5Service();
                if (h5Service == null) {
                    return false;
                }

                H5Page h5Page = h5Service.getTopH5Page();
                if (h5Page == null) {
                    return false;
                }

                // parentAppId is read before the identity check, but the result also needs it to
                // be non-null and non-empty.
                String parentAppId = h5Page.getParams().getString("parentAppId");
                try {
                    if ((WebView) h5Page.getContentView() != ucWebView.webView) {
                        return false;
                    }
                } catch (Exception e) {
                    return false;
                }

                return !(parentAppId == null || parentAppId.isEmpty());
            }

            // Synchronous check delegated to the permissions manager using this view's context.
            @Override
            public boolean onCheckSelfPermission(String permission) {
                return GeneralPermissionsManager.getInstance().onCheckSelfPermission(ucWebView.context, permission);
            }

            @Override
            public void onGeneralPermissionsShowPrompt(Map<String, String> params,
                                                       final ValueCallback<Map<String, String>> callback) {
                // The order of checks matters. Null params are denied at once, and an external
                // provider then gets the first chance to answer. Only camera requests go further;
                // other types return without invoking the callback.
                if(params == null) {
                    if(callback != null) {
                        Map<String, String> resultMap = new HashMap<String, String>();
                        resultMap.put("allow", "no");
                        callback.onReceiveValue(resultMap);
                    } else {
                        H5Log.e(TAG, "params is null and callback is null");
                    }
                    return;
                }

                // 优先给外部处理
                H5PermissionRequestProvider h5permProvider = (H5PermissionRequestProvider) H5Utils.getProvider(H5PermissionRequestProvider.class.getName());
                // A provider returning true takes over the callback completely, so nothing below
                // runs.
                if (h5permProvider != null && h5permProvider.generalPermissions(params, callback)) {
                    H5Log.d(TAG, "permission request has been handled");
                    return;
                }

                String type = params.get("type");
                if(type == null || !type.equals("camera")) {
                    H5Log.d(TAG, "not camera request, do none");
                    return;
                }

                if(callback == null) {
                    H5Log.e(TAG, "onGeneralPermissionsShowPrompt fail!");
                    return;
                }

                // Inside a mini program the page's API permission decides: initWebAR must be
                // allowed for this URL and top page, and then the camera permission check answers
                // the callback. Outside one, the generic WebAR prompt is shown instead.
                if (checkIsTinyApp()) {
                    final H5Service h5Service = H5ServiceUtils.getH5Service();
                    H5Page h5Page = null;
                    if (h5Service != null) {
                        h5Page = h5Service.getTopH5Page();
                    }

                    H5ApiManager H5ApiManager = (H5ApiManager) H5Utils.getProvider(H5ApiManager.class.getName());
                    // The URL falls back to an empty string when the inner view is gone, unlike
                    // the null used by getWebARPermission.
                    String url = ucWebView.webView != null ? ucWebView.webView.getUrl() : "";
                    if (H5ApiManager.hasWebARPermission("initWebAR", url, h5Page)) {
                        H5ApiManager.hasWebARCameraPermission(url, h5Page, new H5PermissionCallBack() {
                            @Override
                            public void allow() {
                                Map<String, String> resultMap = new HashMap<String, String>();
                                resultMap.put("allow", "yes");
                                callback.onReceiveValue(resultMap);
                            }

                            @Override
                            public void deny() {
                                Map<String, String> resultMap = new HashMap<String, String>();
                                resultMap.put("allow", "no");
                                callback.onReceiveValue(resultMap);
                            }
                        });
                    } else {
                        Map<String, String> resultMap = new HashMap<String, String>();
                        resultMap.put("allow", "no");
                        callback.onReceiveValue(resultMap);
                    }
                } else {
                    getWebARPermission(callback);
                }
            }

            @Override
            public IEmbedView getEmbedView(final EmbedViewConfig embedViewConfig, IEmbedViewContainer viewContainer) {
                View mapView = null;
                H5Log.d(TAG, "getEmbedView viewid " + viewContainer + " mType= " + embedViewConfig.mType + "mIsCurrentPage= " + embedViewConfig.mIsCurrentPage);
                // Only embedded views on the current page are built here; any other request falls
                // back to the SDK's default client behaviour.
                if (!embedViewConfig.mIsCurrentPage) {
                    H5Log.d(TAG, "UCWebView onEmbedView !embedViewConfig.mIsCurrentPage return super");
                    return super.getEmbedView(embedViewConfig, viewContainer);
                }
                try {
                    // Three container listeners forward attach, detach, destroy, parameter and
                    // visibility changes to the view's listener. Each passes the size, the id as a
                    // string, the type and the object params from the config captured at creation.
                    // A missing listener is checked on every event, so such events are dropped
                    // rather than failing.
                    viewContainer.setOnStateChangedListener(new IEmbedViewContainer.OnStateChangedListener() {
                        public EmbedViewConfig tmpConfig = embedViewConfig;

                        @Override
                        public void onAttachedToWebView() {
                            H5Log.d(TAG, "UCWebView onEmbedViewAttachedToWebView " + tmpConfig.toString());
                            if (ucWebView.apWebViewListener != null) {
                                ucWebView.apWebViewListener.onEmbedViewAttachedToWebView(tmpConfig.mWidth, tmpConfig.mHeight, String.valueOf(tmpConfig.mEmbedViewID), tmpConfig.mType, tmpConfig.mObjectParam);
                            }
                        }

                        @Override
                        public void onDetachedFromWebView() {
                            H5Log.d(TAG, "UCWebView onEmbedViewDetachedFromWebView " + tmpConfig.toString());
                            if (ucWebView.apWebViewListener != null) {
                                ucWebView.apWebViewListener.onEmbedViewDetachedFromWebView(tmpConfig.mWidth, tmpConfig.mHeight, String.valueOf(tmpConfig.mEmbedViewID), tmpConfig.mType, tmpConfig.mObjectParam);
                            }
                        }

                        @Override
                        public void onDestroy() {
                            H5Log.d(TAG, "UCWebView onEmbedViewDestroy " + tmpConfig.toString());
                            if (ucWebView.apWebViewListener != null) {
                                ucWebView.apWebViewListener.onEmbedViewDestory(tmpConfig.mWidth, tmpConfig.mHeight, String.valueOf(tmpConfig.mEmbedViewID), tmpConfig.mType, tmpConfig.mObjectParam);
                            }
                        }
                    });
                    viewContainer.setOnParamChangedListener(new IEmbedViewContainer.OnParamChangedListener() {
                        public EmbedViewConfig tmpConfig = embedViewConfig;

                        @Override
                        public void onParamChanged(String[] strings, String[] strings1) {
                            H5Log.d(TAG, "UCWebView onEmbedViewParamChanged " + tmpConfig.toString());
                            if (ucWebView.apWebViewListener != null) {
                                ucWebView.apWebViewListener.onEmbedViewParamChanged(tmpConfig.mWidth, tmpConfig.mHeight, String.valueOf(tmpConfig.mEmbedViewID), tmpConfig.mType, tmpConfig.mObjectParam, strings, strings1);
                            }
                        }
                    });
                    viewContainer.setOnVisibilityChangedListener(new IEmbedViewContainer.OnVisibilityChangedListener() {
                        public EmbedViewConfig tmpConfig = embedViewConfig;

                        @Override
                        public void onVisibilityChanged(int i) {
                            H5Log.d(TAG, "UCWebView onEmbedViewVisibilityChanged " + tmpConfig.toString() + " reason " + i);
                            if (ucWebView.apWebViewListener != null) {
                                ucWebView.apWebViewListener.onEmbedViewVisibilityChanged(tmpConfig.mWidth, tmpConfig.mHeight, String.valueOf(tmpConfig.mEmbedViewID), tmpConfig.mType, tmpConfig.mObjectParam, i);
                            }
                        }
                    });

                    H5Log.d(TAG, "UCWebView onEmbedView getEmbedView " + embedViewConfig.toString());
                    // The listener supplies the native view, and the wrapper is returned even when
                    // that view is null. Any Throwable while wiring returns null, so the SDK gets
                    // no embed view.
                    mapView = ucWebView.apWebViewListener != null ? ucWebView.apWebViewListener.getEmbedView(embedViewConfig.mWidth, embedViewConfig.mHeight, String.valueOf(embedViewConfig.mEmbedViewID), embedViewConfig.mType, embedViewConfig.mObjectParam) : null;
                    return new UCEmbededViewWrapper(mapView, ucWebView.apWebViewListener, embedViewConfig);
                } catch (Throwable e) {
                    H5Log.e(TAG, "UCWebView onEmbedView getEmbedView catch exception ", e);
                    return null;
                }
            }

            @Override
            public void onSaveFormDataPrompt(int i, ValueCallback<Boolean> valueCallback) {
                // Form-data saving is always declined without prompting the user.
                valueCallback.onReceiveValue(false);
            }

            @Override
            public void onWebViewEvent(WebView webView, final int event, Object data) {
                // Every event reaches apWebViewClient first, in any process; the render-process
                // bookkeeping below runs only in the main process.
                apWebViewClient.onWebViewEvent(ucWebView, event, data);
                if (!H5Utils.isMainProcess()) {
                    return;
                }
                // A page webview reports render readiness with false, whereas the holding view's
                // own client reports it with true.
                if (107 == event) {
                    H5Log.d(TAG, "renderProcessReady from dynamic webview");
                    UCWebView.renderProcessReady(webView, false);
                }
                // The holding webview is recreated at once, with zero delay, only if the earlier
                // non-isolated one was already destroyed; event 108 instead reports and releases
                // the current holder.
                if (109 == event &&
                        UCWebView.sHasDestroyNonIsolateStaticWebView) {
                    H5Log.d(TAG, "create isolate static webview");
                    UCVersion3Compat.preCreateForMultiProcess(0);
                    UCWebView.reportCreateIsolateStaticView();
                }
                if (108 == event) {
                    UCWebView.reportReleaseNonIsolateStaticView();
                    releasePreCreateWebViewForMultiProcess();
                }
            }

            // URL decisions, response dispatch, response interception, resource completion and
            // first paint are forwarded to apWebViewClient unchanged, with ucWebView passed as the
            // view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s, int type) {
                return apWebViewClient.shouldOverrideUrlLoadingForUC(ucWebView, s, type);
            }

            @Override
            public void onReceivedDispatchResponse(HashMap<String, String> map) {
                apWebViewClient.onResourceResponse(ucWebView, map);
            }

            @Override
            public boolean onWillInterceptResponse(HashMap<String, String> map) {
                return apWebViewClient.shouldInterceptResponse(ucWebView, map);
            }

            @Override
            public void onResourceDidFinishLoading(String s, long l) {
                apWebViewClient.onResourceFinishLoad(ucWebView, s, l);
            }

            @Override
            public void onFirstVisuallyNonEmptyDraw() {
                apWebViewClient.onFirstVisuallyRender(ucWebView);
            }

            @Override
            public boolean showMediaPlayerMobileNetworkWarning(ValueCallback<Boolean> valueCallback) {
                // A registered provider may claim the warning; if none is registered, it declines,
                // or it throws, the SDK default runs.
                try {
                    MPUCClientProvider uclientProvider = (MPUCClientProvider) H5Utils.getProvider(MPUCClientProvider.class
                            .getName());
                    if (uclientProvider != null && uclientProvider.shouldIntercept(
                            this, "showMediaPlayerMobileNetworkWarning", new Object[]{valueCallback})) {
                        return uclientProvider.showMediaPlayerMobileNetworkWarning(this, valueCallback);
                    }
                } catch (Exception e) {
                    H5Log.e(TAG, "showMediaPlayerMobileNetworkWarning error.", e);
                }
                return super.showMediaPlayerMobileNetworkWarning(valueCallback);
            }

            @Override
            public String populateErrorPage(WebView webView, String description, int errorCode, String failingUrl) {
                // The error-page provider first decides whether to supply the page; if it declines
                // or any exception occurs, null is returned.
                try {
                    MPH5ErrorPageView h5ErrorPageView = (MPH5ErrorPageView) Nebula.getProviderManager().getProvider(
                            MPH5ErrorPageView.class.getName());
                    if (h5ErrorPageView.usePopulateErrorPage(webView, description, errorCode, failingUrl, new Bundle(), 1)) {
                        H5Log.d(TAG, "populateErrorPage success");
                        return h5ErrorPageView.populateErrorPage(webView, description, errorCode, failingUrl);
                    }
                } catch (Exception e) {
                    H5Log.e(TAG, "populateErrorPage error.", e);
                }
                return null;
            }

            @Override
            public void onCheckSelfPermission(String permission, ValueCallback<Boolean> valueCallback) {
                // The grant is always computed for CAMERA, whatever permission was asked. Only a
                // CAMERA request can come back true; any other gets false at once.
                boolean grant = GeneralPermissionsManager.getInstance().onCheckSelfPermission(
                        ucWebView.context,
                        Manifest.permission.CAMERA);
                H5Log.d(TAG, "onCheckSelfPermission " + permission + " grant: " + grant);
                if (Manifest.permission.CAMERA.equals(permission)) {
                    if (!grant) {
                        String[] permissions = new String[] {Manifest.permission.CAMERA};
                        // When camera access is not yet granted, the runtime request goes through
                        // the micro application context with a fixed request code. The callback
                        // then receives PermissionUtils.verifyPermissions' verdict on the returned
                        // results.
                        LauncherApplicationAgent.getInstance()
                                .getMicroApplicationContext().requestPermissions(permissions,
                                20000196, new RequestPermissionsResultCallback() {
                            @Override
                            public void onRequestPermissionsResult(int requestCode, String[] strings, int[] grantResults) {
                                boolean grant = PermissionUtils.verifyPermissions(grantResults);
                                H5Log.d(TAG, "onCheckSelfPermission permission: " + grant);
                                if (valueCallback != null) {
                                    valueCallback.onReceiveValue(grant);
                                }
                            }
                        });
                    } else {
                        valueCallback.onReceiveValue(true);
                    }
                } else {
                    valueCallback.onReceiveValue(false);
                }
            }
        });
        ucWebView.webView.getUCExtension().setInjectJSProvider(new UCExtension.InjectJSProvider() {
            @Override
            public String getJS(int type) {
                // Type 1 returns the JS bridge inside one inline script tag, with the
                // numeric-keyboard script appended after a semicolon when that helper exists; the
                // trace session and the log time this load. Type 16 gets the shared script tag,
                // and any other type gets an empty string.
                if (type == 1) {
                    Long startTileJS = System.currentTimeMillis();
                    H5Log.d(TAG, "begin load AlipayJSBridge type " + type);
                    H5Trace.sessionBegin("UcLoadBridge_IO", null);
                    String script = apWebViewClient.getJSBridge();
                    if (ucWebView.mH5NumInputKeyboard != null) {
                        script += ";" + ucWebView.mH5NumInputKeyboard.getInjectJS();
                    }
                    H5Trace.sessionEnd("UcLoadBridge_IO", null);
                    H5Log.d(TAG, "begin load AlipayJSBridge type cost " + (System.currentTimeMillis() - startTileJS));
                    return "<script type=\"text/javascript\" charset=\"utf-8\">" + script + "</script>";
                } else if (type == 16) {
                    return H5Utils.loadJSScriptTag();
                } else {
                    return "";
                }
            }
        }, 17);
    }

    @Override
    public APWebView createWebView(Context context, boolean h5youkuEnabled) {
        H5Log.d(TAG, "createWebView");
        UCWebView ucWebView = null;
        try {
            // UcServiceSetup.init runs before every creation, ahead of getInstance. If a UC init
            // retry was pending, a successful creation is reported as its result.
            UcServiceSetup.init(h5youkuEnabled);
            ucWebView = UCWebView.getInstance(context);
            if (UcSetupExceptionHelper.isRetryInitUc) {
                UcSetupExceptionHelper.uploadUcRetryResult(true);
            }
        } catch (Throwable throwable) {
            H5Log.e(TAG, "create uc webview exception.", throwable);
            H5Flag.ucReady = false;
            H5Flag.initUcNormal = false;
            UcServiceSetup.s7zInited = false;
            UcServiceSetup.sUcInited = false;
            H5LogUtil.logNebulaTech(H5LogData.seedId("H5_UC_CREATE_FAILED")
                    .param1().add(Build.Version.NAME, null)
                    .param3().add("isTinyApp", String.valueOf(H5Utils.isInTinyProcess()))
                    .add("ucVersion", UcSdkConstants.UC_VERSION)
                    .param4().add("ext0", CommonUtil.stringify(throwable)));
        }
        H5Log.d(TAG, "createWebView end");
        return ucWebView;
    }

    /**
     * Same flow as createWebView except for the getInstance(context, true, b) call; failure resets
     * the same flags, logs the same record and also returns null.
     */
    @Override
    public APWebView createWebViewForNebulaX(Context context, boolean h5youkuEnabled, boolean b) {
        H5Log.d(TAG, "createWebView");
        UCWebView ucWebView = null;
        try {
            UcServiceSetup.init(h5youkuEnabled);
            ucWebView = UCWebView.getInstance(context, true, b);
            if (UcSetupExceptionHelper.isRetryInitUc) {
                UcSetupExceptionHelper.uploadUcRetryResult(true);
            }
        } catch (Throwable throwable) {
            H5Log.e(TAG, "create uc webview exception.", throwable);
            H5Flag.ucReady = false;
            H5Flag.initUcNormal = false;
            UcServiceSetup.s7zInited = false;
            UcServiceSetup.sUcInited = false;
            H5LogUtil.logNebulaTech(H5LogData.seedId("H5_UC_CREATE_FAILED")
                    .param1().add(Build.Version.NAME, null)
                    .param3().add("isTinyApp", String.valueOf(H5Utils.isInTinyProcess()))
                    .add("ucVersion", UcSdkConstants.UC_VERSION)
                    .param4().add("ext0", CommonUtil.stringify(throwable)));
        }
        H5Log.d(TAG, "createWebView end");
        return ucWebView;
    }

    /**
     * Holds the one receiver waiting for the main process to report UC init success; non-null
     * means a registration has already happened.
     */
    public BroadcastReceiver mUcInitSuccessReceiver;
    /**
     * Being synchronized and guarded by the null check, repeated blocked init attempts register at
     * most one receiver. The field stays set after the receiver unregisters itself, so later calls
     * also return here.
     */
    private synchronized void registerUcInitSuccessReceiver(final boolean h5youkuEnabled) {
        if (mUcInitSuccessReceiver != null) {
            return;
        }

        try {
            // Tells the event handler service that the lite-process init was abandoned; a failure
            // there only logs a warning and does not stop the registration.
            H5EventHandler eventHandlerService = (H5EventHandlerService) H5Utils.findServiceByInterface(H5EventHandlerService.class.getName());
            if (eventHandlerService != null) {
                eventHandlerService.onUcInitAbandonedInLiteProcess();
            }
        } catch (Throwable throwable) {
            H5Log.w(TAG, "call PerformanceLogger.setUcInitAbandoned() error!", throwable);
        }

        mUcInitSuccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                try {
                    H5Log.debug(TAG, "UcInitSuccessReceiver onReceive uc init success event");
                    // Skips the retry when not in the tiny-app process, when UC is already ready,
                    // or when ActivityHelper.isBackgroundRunning() is false. On these paths the
                    // receiver stays registered and checks again on a later broadcast.
                    if (!H5Utils.isInTinyProcess() || H5Flag.ucReady || !ActivityHelper.isBackgroundRunning()) {
                        H5Log.debug(TAG, "UcInitSuccessReceiver cancel! ucReady = " + H5Flag.ucReady);
                        return;
                    }

                    // The retry runs off the main thread through initUCService. The receiver
                    // unregisters itself right after scheduling it, not after it finishes, so at
                    // most one retry comes from this receiver.
                    H5Utils.runNotOnMain("NORMAL", new Runnable() {
                        @Override
                        public void run() {
                            try {
                                initUCService(h5youkuEnabled);
                            } catch (Throwable throwable) {
                                H5Log.e(TAG, "UcInitSuccessReceiver call init error!", throwable);
                            }
                        }
                    });

                    LocalBroadcastManager localBroadcastManager =
                            LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance()
                                    .getApplicationContext());
                    localBroadcastManager.unregisterReceiver(mUcInitSuccessReceiver);

                    try {
                        H5EventHandler eventHandlerService = (H5EventHandlerService) H5Utils.findServiceByInterface(
                                H5EventHandlerService.class.getName());
                        if (eventHandlerService != null) {
                            eventHandlerService.onUcReInitSuccessInLiteProcess();
                        }
                    } catch (Throwable throwable) {
                        H5Log.w(TAG, "call PerformanceLogger.setUcReInitSuccess() error!", throwable);
                    }

                    H5Log.debug(TAG, "UcInitSuccessReceiver uc reInit over, ucReady = " + H5Flag.ucReady);
                } catch (Throwable throwable) {
                    H5Log.e(TAG, "UcInitSuccessReceiver reInit uc error!", throwable);
                }
            }
        };

        // Registration uses the LocalBroadcastManager of the same application context that
        // onReceive unregisters from, listening only for "uc_init_success_in_main".
        LocalBroadcastManager localBroadcastManager =
                LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext());
        localBroadcastManager.registerReceiver(mUcInitSuccessReceiver, new IntentFilter("uc_init_success_in_main"));
    }

    /**
     * lite idleTask中初始化时，若UC版本有变化或主进程UC未初始化，则不触发UC初始化，等待主进程初始化成功后再触发
     * @param h5youkuEnabled
     * @return 初始化结果，未触发时为 false
     */
    @Override
    public boolean initUCService(boolean h5youkuEnabled) {
        // The gates apply only on the idle-task thread. With pre-head init, a recorded decompress
        // dir that does not contain the current UC version blocks, while a null dir passes.
        // Without it, the last successful odex version must equal UC_VERSION ignoring case, so a
        // null record blocks. In both modes a false main-process init flag also blocks. Each block
        // registers the retry receiver, tags the trace with its reason code and returns false
        // without broadcasting.
        if (isInLiteIdleTask()) {
            H5Log.d(TAG, "detect lite idleTask!");
            if (UcServiceSetup.enablePreheadInit()) {
                String odexVer = UcServiceSetup.getLastVersionDecompressDir(H5Utils.getContext());
                if (odexVer != null && !odexVer.contains(UcSdkConstants.UC_VERSION)) {
                    H5Log.d(TAG, "not trigger idle task because uc version changed!");
                    registerUcInitSuccessReceiver(h5youkuEnabled);
                    UcSetupTracing.addCommonInfo("lite_blocked", "0");
                    return false;
                }
            } else {
                String lastSuccessOdexVer = H5DevConfig.getStringConfig("KEY_LAST_SUCCESS_ODEX_VERSION", null);
                if (!UcSdkConstants.UC_VERSION.equalsIgnoreCase(lastSuccessOdexVer)) {
                    H5Log.d(TAG, "not trigger idle task because uc version changed!");
                    registerUcInitSuccessReceiver(h5youkuEnabled);
                    UcSetupTracing.addCommonInfo("lite_blocked", "1");
                    return false;
                }
            }
            boolean ucInit = H5DevConfig.getBooleanConfig("KEY_MAIN_UCODEX_INIT_SUCCESS", false);
            if (!ucInit) {
                H5Log.d(TAG, "not trigger idle task because main process uc not init!");
                registerUcInitSuccessReceiver(h5youkuEnabled);
                UcSetupTracing.addCommonInfo("lite_blocked", "2");
                return false;
            }
        }

        // Key-event markers bracket the actual setup so the init time can be traced in
        // mini-program runs.
        H5Utils.handleTinyAppKeyEvent("uc_init", "UcServiceImpl.init.start");
        boolean result = UcServiceSetup.init(h5youkuEnabled);
        H5Utils.handleTinyAppKeyEvent("uc_init", "UcServiceImpl.init.end");
        // The flags are set before the broadcast so receivers of "h5_action_uc_init_finish"
        // already read the new state; the intent carries the same result.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(H5Utils.getContext());
        Intent intent = new Intent("h5_action_uc_init_finish");
        intent.putExtra("result", result);
        H5Log.d(TAG, "result " + result);
        H5Flag.ucReady = result;
        H5Flag.initUcNormal = result;
        localBroadcastManager.sendBroadcast(intent);
        return result;
    }


    /**
     * Reapplies the worker ignore-cache list whenever the config changes. The key it uses is
     * declared below, but as a compile-time constant it is already usable in this static
     * initialiser.
     */
    public static H5ConfigProvider.OnConfigChangeListener ucWorkerCacheListListener = new H5ConfigProvider.OnConfigChangeListener() {
        @Override
        public void onChange(String value) {
            UcBizSetupHelper.configure(value, KEY_UC_WORKER_IGNORE_CACHE_LIST);
        }
    };


    public static final String KEY_UC_WORKER_IGNORE_CACHE_LIST = "crwp_disable_sw_scriptcache_list";

    /**
     * Pushes each new image-error value to UC settings under enable_img_error_info, the same
     * update initOutputImageErrorInfo makes at start.
     */
    public static H5ConfigProvider.OnConfigChangeListener enableImageErrorOutputListener = new H5ConfigProvider.OnConfigChangeListener() {
        @Override
        public void onChange(String value) {
            H5Log.d(TAG, "h5_ucEnableImageErrorInfo " + value);
            UCSettings.updateBussinessInfo(1, 1, "enable_img_error_info", value);

        }
    };

    @Override
    public void initWorkerIgnoreCacheList() {
        // Reads h5_ucServiceWorkerIgnoreCache and subscribes the listener in one call, then
        // applies the current value. Without a config provider nothing is applied, but the trace
        // still closes.
        UcSetupTracing.beginTrace("initWorkerIgnoreCacheList");
        H5ConfigProvider configProvider = (H5ConfigProvider) H5Utils.getProvider(
                H5ConfigProvider.class.getName());
        if (configProvider != null) {
            String configValue = configProvider.getConfigWithNotifyChange("h5_ucServiceWorkerIgnoreCache", ucWorkerCacheListListener);
            UcBizSetupHelper.configure(configValue, KEY_UC_WORKER_IGNORE_CACHE_LIST);
        }
        UcSetupTracing.endTrace("initWorkerIgnoreCacheList");
    }

    @Override
    public void initOutputImageErrorInfo() {
        // Same read-and-subscribe pattern for image error info; the current value is pushed even
        // when it is null.
        H5ConfigProvider configProvider = (H5ConfigProvider) H5Utils.getProvider(H5ConfigProvider.class.getName());
        if (configProvider != null) {
            String configValue = configProvider.getConfigWithNotifyChange("h5_ucEnableImageErrorInfo", enableImageErrorOutputListener);
            H5Log.d(TAG, "h5_ucEnableImageErrorInfo " + configValue);
            UCSettings.updateBussinessInfo(1, 1, "enable_img_error_info", configValue);
        }
    }

    @Override
    public void initHttpOnlyCookieList() {
        UcSetupTracing.beginTrace("initHttpOnlyCookieList");
        try {
            H5ConfigProvider configProvider = (H5ConfigProvider) H5Utils.getProvider(H5ConfigProvider.class
                    .getName());
            if (configProvider != null) {
                // The block list is sent as its JSON text under CookiesBlacklistForJs. A missing
                // config leaves the setting untouched, and any Throwable is only logged so the
                // trace always ends.
                JSON cookies = configProvider.getConfigJSONArray("h5_httpOnlyCookieBlockList");
                if (cookies != null) {
                    UCSettings.setGlobalStringValue("CookiesBlacklistForJs", cookies.toJSONString());
                }
            }
        } catch (Throwable throwable) {
            H5Log.e(TAG, "initHttpOnlyCookieList exception ", throwable);
        }
        UcSetupTracing.endTrace("initHttpOnlyCookieList");
    }

    @Override
    public void initUCHttpCacheSdcardSetting() {
        H5Log.d(TAG, "[UcNetworkSetup] initUcHttpCacheSdCardSetting");
        UcSetupTracing.beginTrace("initUcHttpCacheSdCardSetting");
        // Only limits above zero are pushed:
        // {"IMG_SIZE_LIMIT":200,"JS_SIZE_LIMIT":0,"CSS_SIZE_LIMIT":50} sets the image and CSS
        // limits and skips JS. All three are still recorded, as "200_0_50", in H5PageData. A null
        // parse result skips everything.
        String cacheLimit = H5WalletWrapper.getConfig("h5_httpCacheSdcardLimit");
        JSONObject cacheLimitObj = H5Utils.parseObject(cacheLimit);
        if (cacheLimitObj != null) {
            int imgSizeLimit = H5Utils.getInt(cacheLimitObj, "IMG_SIZE_LIMIT");
            if (imgSizeLimit > 0) {
                H5Log.d(TAG, "[initUcHttpCacheSdCardSetting] IMG_SIZE_LIMIT: " + imgSizeLimit);
                UCSettings.setGlobalIntValue("IMG_SIZE_LIMIT", imgSizeLimit);
            }
            int jsSizeLimit = H5Utils.getInt(cacheLimitObj, "JS_SIZE_LIMIT");
            if (jsSizeLimit > 0) {
                H5Log.d(TAG, "[initUcHttpCacheSdCardSetting] JS_SIZE_LIMIT: " + jsSizeLimit);
                UCSettings.setGlobalIntValue("JS_SIZE_LIMIT", jsSizeLimit);
            }
            int cssSizeLimit = H5Utils.getInt(cacheLimitObj, "CSS_SIZE_LIMIT");
            if (cssSizeLimit > 0) {
                H5Log.d(TAG, "[initUcHttpCacheSdCardSetting] CSS_SIZE_LIMIT: " + cssSizeLimit);
                UCSettings.setGlobalIntValue("CSS_SIZE_LIMIT", cssSizeLimit);
            }
            H5PageData.ucCacheSdcardLimit = imgSizeLimit + "_" + jsSizeLimit + "_" + cssSizeLimit;
        }
        UcSetupTracing.endTrace("initUcHttpCacheSdCardSetting");
    }

    public static void releasePreCreateWebViewForMultiProcess() {
        // The destroyed flag is set at once on the calling thread. The destroy itself is posted to
        // the main thread, where the holder is destroyed and the static field cleared; errors
        // there are only logged.
        UCWebView.sHasDestroyNonIsolateStaticWebView = true;
        H5Utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                H5Log.d(TAG, "destroy non isolate static webview");
                try {
                    if (UCWebView.sWebviewForMultiProcess != null) {
                        UCWebView.sWebviewForMultiProcess.destroy();
                        UCWebView.sWebviewForMultiProcess = null;
                    }
                } catch (Throwable throwable) {
                    H5Log.w(TAG, "destroy preload multi process ucwebview error!", throwable);
                }
            }
        });
    }

    public static void preCreateForMultiProcess(final int delayTime) {
        // On the main thread, builds a holding webview only if none exists. It is marked as a
        // multi-process pre-create, given a plain UCWebViewClient and loaded with about:blank.
        Runnable creatTask = new Runnable() {
            @Override
            public void run() {
                try {
                    MutableContextWrapper mMutableContextWrapper = new MutableContextWrapper(
                            LauncherApplicationAgent.getInstance().getApplicationContext());
                    if (UCWebView.sWebviewForMultiProcess == null) {
                        H5Log.d(TAG, "create an empty webview for holding render process");
                        UCWebView.sWebviewForMultiProcess = new UCWebView(mMutableContextWrapper);
                        UCWebView.sWebviewForMultiProcess.setMultiProcessPreCreate();
                        UCWebView.sWebviewForMultiProcess.setWebViewClient(new
                                UCWebViewClient(UCWebView.sWebviewForMultiProcess, null));
                        UCWebView.sWebviewForMultiProcess.loadUrl("about:blank");

                        // Watchdog: after the sRenderProcessLaunchTimeout30 delay, if render
                        // readiness has still not been reported, it logs a launch failure with
                        // process mode, timeout, pre-create delay and foreground state.
                        H5Utils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (!UCWebView.sRenderProcessReady) {
                                    H5Log.d(TAG, "report launch failed 30");
                                    H5LogData logData = H5LogData.seedId("H5_UC_MULTI_PROCESS_LAUNCH_FAILED_30");
                                    logData.param3().add("configMultiProcessMode", UcServiceSetup.sProcessMode);
                                    logData.param3().add("timeout", UcServiceSetup.sRenderProcessLaunchTimeout30);
                                    logData.param3().add("preCreateDelay", delayTime);
                                    logData.param3().add("fgbg", "fg_" + CommonUtil.isForeground());
                                    UcServiceSetup.addCommonInfoForMultiProcess(logData);
                                    H5LogUtil.logNebulaTech(logData);
                                }
                            }
                        }, UcServiceSetup.sRenderProcessLaunchTimeout30);

                        // The holder gets its own minimal client: event 107 marks readiness with
                        // true and event 108 releases the holder. Other events, and all events
                        // outside the main process, are ignored.
                        if (UCWebView.sWebviewForMultiProcess.getView() != null) {
                            WebView sWebview = (WebView) UCWebView.sWebviewForMultiProcess.getView();
                            if (sWebview.getUCExtension() != null) {
                                sWebview.getUCExtension().setClient(new UCClient() {
                                    @Override
                                    public void onWebViewEvent(WebView webView, int event, Object o) {
                                        if (!H5Utils.isMainProcess()) {
                                            return;
                                        }
                                        if (107 == event) {
                                            H5Log.d(TAG, "renderProcessReady from static webview");
                                            UCWebView.renderProcessReady(webView, true);
                                        }
                                        if (108 == event) {
                                            UCWebView.reportReleaseNonIsolateStaticView();
                                            releasePreCreateWebViewForMultiProcess();
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    // Any failure while creating the holder is logged only at debug level, leaving
                    // the static field as it was when the failure happened.
                    H5Log.d(TAG, throwable.toString());
                }
            }
        };

        // A positive delay posts the task delayed; zero or a negative value posts it immediately.
        if (delayTime > 0) {
            H5Utils.runOnMain(creatTask, delayTime);
        } else {
            H5Utils.runOnMain(creatTask);
        }
    }

    @Override
    public void updateInPageSettings(StringBuilder sb, String isCombinedNav) {
        // The caller's list is pushed verbatim as the hybrid-render embed list before the surface
        // list is worked out.
        UCSettings.updateBussinessInfo(1, 1,
                "crwp_hybrid_render_embed_view_enable_list", sb.toString());
        String embedViewEnableList = H5Environment.getConfig("h5_ucEmbedSurfaceEnableList");
        // An empty config falls back to "*,map". With combined navigation "yes" and a list
        // starting with "*", each hold-mode class is appended: "*,map" with entries a and b
        // becomes "*,map,a,b". A list not starting with "*" is left as it is.
        if (TextUtils.isEmpty(embedViewEnableList)) {
            embedViewEnableList = "*,map";
        }
        if ("yes".equalsIgnoreCase(isCombinedNav) && !TextUtils.isEmpty(embedViewEnableList)
                && embedViewEnableList.startsWith("*")) {  //使用了内嵌导航、且对应 UC 配置为全量
            StringBuilder embedViewEnableListForCombinedNav = new StringBuilder(embedViewEnableList);
            for (String cls : MPEmbedViewUcConfig.holdModeEmbedViewConfig) {
                embedViewEnableListForCombinedNav.append(",").append(cls);
            }
            embedViewEnableList = embedViewEnableListForCombinedNav.toString();
        }

        UCSettings.updateBussinessInfo(1, 1,
                "crwp_embed_surface_embed_view_enable_list", embedViewEnableList);
        // The reattach list is always exactly "map", whatever the other lists contain.
        UCSettings.updateBussinessInfo(1, 1,
                "crwp_embed_view_reattach_list", "map");
    }

    /**
     * This getter and the ones after it return values UcServiceSetup holds, unchanged; the
     * delegating methods below likewise hold no logic of their own.
     */
    @Override
    public boolean isolateSpeedUp() {
        return UcServiceSetup.sIsolateSpeedUp;
    }

    @Override
    public boolean ucReallyInitSuccess() {
        return UcServiceSetup.sUcReallyInitSuccess;
    }

    @Override
    public boolean webViewPoolKeep() {
        return UcServiceSetup.sWebViewPoolKeep;
    }

    @Override
    public int webViewPoolSize() {
        return UcServiceSetup.sWebViewPoolSize;
    }

    @Override
    public boolean webViewPoolReallyUse() {
        return UcServiceSetup.sWebViewPoolReallyUse;
    }

    @Override
    public int webViewCreateDelay() {
        return UcServiceSetup.sWebViewCreateDelay;
    }

    @Override
    public long renderProcessLaunchTimeout() {
        return UcServiceSetup.sRenderProcessLaunchTimeout;
    }

    @Override
    public int processMode() {
        return UcServiceSetup.sProcessMode;
    }

    @Override
    public int fallbackLimit() {
        return UcServiceSetup.sFallbackLimit;
    }

    @Override
    public void addCommonInfoForMultiProcess(H5LogData logData) {
        UcServiceSetup.addCommonInfoForMultiProcess(logData);
    }

    @Override
    public void updatePrivateDataDirectorySuffix() {
        UcServiceSetup.updatePrivateDataDirectorySuffix();
    }

    @Override
    public void clearUcHttpCache() {
        // Runs in the main process only. The clear fires when the config is non-empty and differs,
        // ignoring case, from the value stored last time. The current value is stored on every
        // call, even when empty or unchanged. Example: stored "a" and config "b" clears and stores
        // "b"; a next call with "b" does nothing.
        if (!H5Utils.isMainProcess()) {
            return;
        }

        String lastValue = H5DevConfig.getStringConfig("lastClearCacheSwitchValue", null);
        String configValue = H5ConfigUtil.getConfig("h5_clearUcHttpCache");

        if (!TextUtils.isEmpty(configValue) && !configValue.equalsIgnoreCase(lastValue)) {
            // The clear is posted to the main thread, and its errors are only logged, so a failed
            // clear is not retried until the config changes again.
            H5Utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 清除缓存
                        UCCore.notifyCoreEvent(3, null);
                        H5Log.d(TAG, "cleanHttpCache CORE_EVENT_CLEAR_HTTP_CACHE");
                    } catch (Throwable throwable) {
                        H5Log.e(TAG, "cleanHttpCache error!");
                    }
                }
            });
        }

        H5DevConfig.setStringConfig("lastClearCacheSwitchValue", configValue);
    }

    @Override
    public long cleanHttpCache() {
        long size = 0L;
        // Works only when UC is ready, and otherwise returns 0 without clearing. The size is
        // queried before the clear so it describes the cache being removed, and a null answer
        // counts as 0.
        if (H5Flag.ucReady) {
            Long result = (Long) UCCore.notifyCoreEvent(1, null);
            size = result == null ? 0L : result;
            H5Log.d(TAG, "cleanHttpCache size is " + String.valueOf(size));
            UCCore.notifyCoreEvent(3, null);
            H5Log.d(TAG, "cleanHttpCache CORE_EVENT_CLEAR_HTTP_CACHE");
        }
        return size;
    }

    @Override
    public boolean enablePreheadInit() {
        return UcServiceSetup.enablePreheadInit();
    }

    @Override
    public String getLastCommitedUrl(UCWebView ucWebView) {
        // Any Throwable from the inner view is logged and yields null.
        try {
            return ucWebView.webView.getLastCommittedUrl();
        } catch (Throwable throwable) {
            H5Log.e(TAG, "getLastCommittedUrl", throwable);
        }
        return null;
    }

    @Override
    public void ucSetupExteptionHandler(Map<String, String> constantsMapping) {
        // Adds two option-name aliases to the caller's map, overwriting any existing entries with
        // those keys.
        constantsMapping.put("OPTION_VIDEO_HARDWARE_ACCELERATED", "VIDEO_AC");
        constantsMapping.put("OPTION_WEBVIEW_POLICY", "WEBVIEW_POLICY");
    }

    @Override
    public void setLimitInfo(HashMap<String, String> parmap, int con_type_limit, int con_thread_limit) {
        // Limits reach the map only above fixed thresholds. With 8 and 10, only max_req_per_host
        // "8" is added; values at or below a threshold leave the map's existing keys alone.
        if (con_type_limit > 6) {
            parmap.put("max_req_per_host", String.valueOf(con_type_limit));
        }
        if (con_thread_limit > 13) {
            parmap.put("max_req_per_client", String.valueOf(con_thread_limit));
        }
    }

    @Override
    public void initServiceCommonConfig() {
        // Delegates to UcServiceSetup with the h5_ucCommonConfigAfterCreateWebView config key.
        UcServiceSetup.initCommonConfig("h5_ucCommonConfigAfterCreateWebView");
    }

    @Override
    public String getSpecialFilePath(File baseDir, String fileName, boolean searchInSubDirs) {
        // Same search getWebViewPath runs internally; searchInSubDirs controls whether
        // subdirectories of baseDir are searched too.
        return UcServiceSetup.getSpecialFilePath(baseDir, fileName, searchInSubDirs);
    }
}
