/*
 * Connects the host's H5 container to the UCWebView engine. It starts the engine, reports whether
 * it is ready, creates web views, prints pages and wires engine callbacks into the container's
 * listeners. Startup takes one of two paths. If the hasMriverUC class probe succeeds, readiness
 * comes from U4Engine's state or from a local broadcast. Otherwise Uc5ServiceSetup runs directly.
 * Either path ends in onUCInitResult, which sets the shared H5Flag readiness flags and then
 * rebroadcasts the result. Most config getters only read static fields that Uc5ServiceSetup holds.
 */
package com.alipay.mobile.nebulauc.uc5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.Keep;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.h5container.api.H5Flag;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PermissionCallBack;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.data.H5Trace;
import com.alipay.mobile.nebula.log.H5LogData;
import com.alipay.mobile.nebula.log.H5LogUtil;
import com.alipay.mobile.nebula.provider.H5UCProvider;
import com.alipay.mobile.nebula.provider.MPH5ErrorPageView;
import com.alipay.mobile.nebula.tinypermission.H5ApiManager;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5ServiceUtils;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.alipay.mobile.nebula.webview.APWebViewListener;
import com.alipay.mobile.nebulacore.Nebula;
import com.alipay.mobile.nebulauc.impl.UCWebView;
import com.alipay.mobile.nebulauc.impl.setup.UcSetupExceptionHelper;
import com.alipay.mobile.nebulauc.provider.H5PermissionRequestProvider;
import com.alipay.mobile.nebulauc.uc5.printer.H5PrintPdfAdapter;
import com.alipay.mobile.nebulauc.uccompat.UCVersionCompat;
import com.alipay.mobile.nebulauc.util.CommonUtil;
import com.alipay.mobile.nebulauc.view.UCEmbededViewWrapper;
import com.alipay.mobile.nebulaucsdk.UcSdkConstants;
import com.alipay.mobile.webar.GeneralPermissionsManager;
import com.uc.webview.export.Build;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IEmbedView;
import com.uc.webview.export.extension.IEmbedViewContainer;
import com.uc.webview.export.extension.U4Engine;
import com.uc.webview.export.extension.UCClient;
import com.uc.webview.export.extension.UCExtension;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@Keep
public class UCVersion5Compat extends UCVersionCompat {
    public static final String TAG = "UCVersion5Compat";

    public BroadcastReceiver mUcInitSuccessReceiver;
    /**
     * Registered by initUCService only when the hasMriverUC class exists and U4Engine is not yet
     * initialised. It turns the incoming init-finished broadcast into this class's own readiness
     * broadcast.
     */
    public BroadcastReceiver mMriverUCInitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            H5Log.d(TAG, "init: register broadcast");
            // An intent without a "result" extra is ignored, so no readiness result is published
            // for it. An intent with the extra but a false value is still reported as a failure.
            if (intent != null && intent.hasExtra("result")) {
                boolean hasMriverUC = intent.getBooleanExtra("result", false);
                H5Log.d(TAG, "init: hasMriverUC result = " + hasMriverUC);
                onUCInitResult(hasMriverUC);
                // The library path is stored only when init succeeded and the path is non-empty. A
                // failed or path-less result leaves any earlier web .so path in Uc5ServiceSetup as
                // it was.
                if (hasMriverUC && !TextUtils.isEmpty(intent.getStringExtra("libPath"))) {
                    Uc5ServiceSetup.setWebSoPath(intent.getStringExtra("libPath"));
                }
            }
        }
    };

    /**
     * Detects the optional engine module by loading its class by name. A missing class throws
     * ClassNotFoundException, which is caught, so the method returns false instead of failing.
     */
    public static boolean hasMriverUC() {
        try {
            Class clazz = Class.forName("com.mpaas.mriver.uc.MRUCServiceImpl");
            if (clazz != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Single exit point for every init outcome. It emits the end key event, updates the global
     * flags, then sends "h5_action_uc_init_finish" with the boolean under "result".
     */
    public static void onUCInitResult(boolean result) {
        H5Utils.handleTinyAppKeyEvent("uc_init", "UcServiceImpl.init.end");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(H5Utils.getContext());
        Intent intent = new Intent("h5_action_uc_init_finish");
        intent.putExtra("result", result);
        H5Log.d(TAG, "result " + result);
        // Both flags are written before sendBroadcast. A receiver that reads H5Flag while handling
        // the broadcast therefore sees the same value the intent carries.
        H5Flag.ucReady = result;
        H5Flag.initUcNormal = result;
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * uc sdk 初始化
     */
    @Override
    public boolean initUCService(boolean loadReadyFromShell) {
        // 判断 mriver uc 是否存在
        if (hasMriverUC()) {
            // If U4Engine is already up, success is reported at once. Otherwise the result is
            // deferred to mMriverUCInitReceiver, which hears "mr_action_uc_init_finish" through
            // LocalBroadcastManager.
            if (U4Engine.isInited()) {
                H5Log.d(TAG, "init: ucHasInit");
                onUCInitResult(true);
            } else {
                H5Log.d(TAG, "init: hasMriverUC");
                H5Utils.handleTinyAppKeyEvent("uc_init", "UcServiceImpl.init.start");
                LocalBroadcastManager.getInstance(H5Utils.getContext()).registerReceiver(mMriverUCInitReceiver, new IntentFilter("mr_action_uc_init_finish"));
                H5Log.d(TAG, "init: register broadcast");
            }
            // Returns true on this path even while the outcome is still pending. Callers must rely
            // on the broadcast or H5Flag for the real result.
            return true;
        } else {
            H5Log.d(TAG, "init: init nebula uc");
            H5Utils.handleTinyAppKeyEvent("uc_init", "UcServiceImpl.init.start");
            // The local setup runs synchronously here. Its boolean is both broadcast and returned,
            // so the caller and any listeners agree.
            boolean ucAvaiable = Uc5ServiceSetup.init(loadReadyFromShell);
            onUCInitResult(ucAvaiable);
            return ucAvaiable;
        }
    }

    /**
     * Reads a static flag set inside Uc5ServiceSetup. It can differ from the value initUCService
     * returned, because that method always returns true on the deferred path.
     */
    @Override
    public boolean ucReallyInitSuccess() {
        return Uc5ServiceSetup.sUcReallyInitSuccess;
    }

    /**
     * Accepts the stored web .so directory only if it exists and libwebviewuc.so can be found in
     * it, matching the name without regard to case. For example, an empty stored path, or a
     * directory without that file, both give "". Callers test for emptiness, not null.
     */
    @Override
    public String checkWebViewCoreSoPath() {
        String webViewSoPath = Uc5ServiceSetup.getWebSoPath();
        if (TextUtils.isEmpty(webViewSoPath)) {
            return "";
        }
        if (TextUtils.isEmpty(Uc5ServiceSetup.getSpecialFilePath(new File(webViewSoPath),
                                                                 "libwebviewuc.so", true))) {
            return "";
        } else {
            H5Log.d(TAG, "v8 so path:" + webViewSoPath);
            return webViewSoPath;
        }
    }

    @Override
    public void updatePrivateDataDirectorySuffix() {
        Uc5ServiceSetup.updatePrivateDataDirectorySuffix();
    }

    /**
     * Unlike checkWebViewCoreSoPath, this asks the H5UCProvider rather than Uc5ServiceSetup. It
     * returns null when no provider is registered or the provider itself has no path.
     */
    @Override
    public String getWebViewPath(Context context) {
        String webViewPath = null;
        H5UCProvider provider = (H5UCProvider) H5Utils.getProvider(H5UCProvider.class.getName());
        if (provider != null) {
            webViewPath = provider.getWebViewCoreSoPath();
        } else {
            H5Log.d("UCPathProvider", "webview path null");
        }
        return webViewPath;
    }

    /**
     * Plain delegation, so both lookups of a named file share one implementation in
     * Uc5ServiceSetup.
     */
    @Override
    public String getSpecialFilePath(File subFile, String name, boolean ignoreCase) {
        return Uc5ServiceSetup.getSpecialFilePath(subFile, name, ignoreCase);
    }

    /**
     * This getter and the pool and timing getters below only read static fields of
     * Uc5ServiceSetup. Their values reflect whatever setup last stored and are not computed here.
     */
    @Override
    public boolean webViewPoolKeep() {
        return Uc5ServiceSetup.sWebViewPoolKeep;
    }

    @Override
    public boolean webViewPoolReallyUse() {
        return Uc5ServiceSetup.sWebViewPoolReallyUse;
    }

    @Override
    public int webViewPoolSize() {
        return Uc5ServiceSetup.sWebViewPoolSize;
    }

    @Override
    public int webViewCreateDelay() {
        return Uc5ServiceSetup.sWebViewCreateDelay;
    }

    @Override
    public boolean isolateSpeedUp() {
        return Uc5ServiceSetup.sIsolateSpeedUp;
    }

    /**
     * Returns null rather than throwing when engine web view creation fails. Callers must check
     * for null before use.
     */
    @Override
    public APWebView createWebView(Context context, boolean activityEnable) {
        H5Log.d(TAG, "createWebView");
        APWebView apWebView = null;
        try {
            APWebView ucWebView = UCWebView.getInstance(context);
            // isRetryInitUc marks that an earlier failed init was retried. Reaching this line
            // means creation worked, so a successful retry is reported.
            if (UcSetupExceptionHelper.isRetryInitUc) { // 重试成功
                UcSetupExceptionHelper.uploadUcRetryResult(true);
            }
            apWebView = ucWebView;
        } catch (Throwable ucInitException) {
            H5Log.e(TAG, "create uc webview exception.", ucInitException);
            // A creation failure clears all three readiness flags. Later code that checks H5Flag
            // or sUcInited treats the engine as unavailable even if init had reported success.
            H5Flag.ucReady = false;
            H5Flag.initUcNormal = false;
            Uc5ServiceSetup.sUcInited = false;
            // Failure record: the engine build name in param1, the process kind and UC_VERSION in
            // param3, and the stringified exception in param4.
            H5LogData logData = H5LogData.seedId("H5_UC_CREATE_FAILED").param1()
                    .add(Build.Version.NAME, null).param3().add("isTinyApp", String.valueOf(H5Utils.isInTinyProcess()))
                    .add("ucVersion", UcSdkConstants.UC_VERSION).param4().add("ext0", CommonUtil.stringify(ucInitException));
            H5LogUtil.logNebulaTech(logData);
        }
        H5Log.d(TAG, "createWebView end");
        return apWebView;
    }

    /**
     * Same flow as createWebView, but it calls the three-argument getInstance with true and passes
     * useApiContext through. Failures clear the same flags and log under the same seed id.
     */
    @Override
    public APWebView createWebViewForNebulaX(Context context, boolean activityEnable, boolean useApiContext) {
        H5Log.d(TAG, "createWebView");
        APWebView apWebView = null;
        try {
            APWebView ucWebView = UCWebView.getInstance(context, true, useApiContext);
            if (UcSetupExceptionHelper.isRetryInitUc) { // 重试成功
                UcSetupExceptionHelper.uploadUcRetryResult(true);
            }
            apWebView = ucWebView;
        } catch (Throwable ucInitException) {
            H5Log.e(TAG, "create uc webview exception.", ucInitException);
            H5Flag.ucReady = false;
            H5Flag.initUcNormal = false;
            Uc5ServiceSetup.sUcInited = false;
            H5LogData logData = H5LogData.seedId("H5_UC_CREATE_FAILED").param1()
                    .add(Build.Version.NAME, null).param3().add("isTinyApp", String.valueOf(H5Utils.isInTinyProcess()))
                    .add("ucVersion", UcSdkConstants.UC_VERSION).param4().add("ext0", CommonUtil.stringify(ucInitException));
            H5LogUtil.logNebulaTech(logData);
        }
        H5Log.d(TAG, "createWebView end");
        return apWebView;
    }

    @Override
    public boolean enablePreheadInit() {
        return Uc5ServiceSetup.enablePreheadInit();
    }

    /**
     * Delegated like the getters above; the value is only read here.
     */
    @Override
    public long renderProcessLaunchTimeout() {
        return Uc5ServiceSetup.sRenderProcessLaunchTimeout;
    }

    @Override
    public int fallbackLimit() {
        return Uc5ServiceSetup.sFallbackLimit;
    }

    @Override
    public int processMode() {
        return Uc5ServiceSetup.sProcessMode;
    }

    /**
     * Lets Uc5ServiceSetup add its shared multi-process fields to a log record that the caller
     * already built.
     */
    @Override
    public void addCommonInfoForMultiProcess(H5LogData logData) {
        Uc5ServiceSetup.addCommonInfoForMultiProcess(logData);
    }

    /**
     * Does nothing on KITKAT or earlier. Otherwise it asks the engine to save the page as bytes
     * and hands them to the system print service when they arrive.
     */
    @Override
    public void printWeb(UCWebView ucWebView) {
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
            return;
        }
        ucWebView.webView.getUCExtension().saveWebPage(4, true, 80, 640, new ValueCallback<byte[]>() {
            @Override
            public void onReceiveValue(byte[] bytes) {
                // The callback comes later, possibly after the view was destroyed. The view and
                // SDK level are re-checked so a dead or missing web view is never touched.
                if (ucWebView.webView == null || ucWebView.webView.isDestroied() || android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
                    return;
                }
                H5Log.d(TAG, "printWeb: " + bytes);
                // A null or empty result starts no print job.
                if (bytes != null && bytes.length > 0) {
                    PrintManager printManager =
                        (PrintManager) ucWebView.webView.getContext().getApplicationContext().getSystemService(Context.PRINT_SERVICE);
                    PrintAttributes.Builder builder = new PrintAttributes.Builder();
                    builder.setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME);
                    // PrintAttributes.Margins uses thousandths of an inch, so this asks for 0.3
                    // inch left and right and 0.2 inch top and bottom.
                    builder.setMinMargins(new PrintAttributes.Margins(300, 200, 300, 200));
                    PrintAttributes.MediaSize size = PrintAttributes.MediaSize.ISO_A4;
                    // The A4 size is turned to landscape before it goes on the builder.
                    // asLandscape returns a new size, which is why it is reassigned.
                    size = size.asLandscape();
                    builder.setMediaSize(size);
                    String pdfName = "Printer";
                    // The adapter gets the raw page bytes and serves them to the print framework
                    // as the document named "Printer".
                    printManager.print(pdfName, new H5PrintPdfAdapter(ucWebView.context, bytes), builder.build());
                    H5Log.d(TAG, "bytes: " + (bytes != null ? bytes.length : -1));
                }
            }
        });
    }

    /**
     * Installs the engine client and the script injector on this web view. Every callback resolves
     * apWebViewListener or apWebViewClient when it fires, not when it is installed.
     */
    @Override
    public void setUCExtension(final UCWebView ucWebView, APWebViewClient apWebViewClient) {
        UCExtension ucExtension = ucWebView.webView.getUCExtension();

        ucExtension.setClient(new UCClient() {
            @Override
            public IEmbedView getEmbedView(final EmbedViewConfig config, final IEmbedViewContainer container) {
                H5Log.d(TAG, "getEmbedView viewid " + container + " mType= " + config.mType + "mIsCurrentPage= " + config.mIsCurrentPage);
                // Only embed requests for the current page are handled here. Others get the
                // superclass default from UCClient.
                if (!config.mIsCurrentPage) {
                    H5Log.d(TAG, "UCWebView onEmbedView !embedViewConfig.mIsCurrentPage return super");
                    return super.getEmbedView(config, container);

                }
                try {
                    // Each container listener reads ucWebView.apWebViewListener at event time. A
                    // listener that is removed later is skipped instead of being called through a
                    // stale reference.
                    container.setOnStateChangedListener(new IEmbedViewContainer.OnStateChangedListener() {
                        // Keeps this request's config so each later event reports the size, id,
                        // type and params the view was created with.
                        EmbedViewConfig tmpConfig = config;

                        @Override
                        public void onDestroy() {
                            H5Log.d(TAG, "UCWebView onEmbedViewDestroy " + tmpConfig.toString());
                            APWebViewListener listener = ucWebView.apWebViewListener;
                            if (listener != null) {
                                listener.onEmbedViewDestory(tmpConfig.mWidth, tmpConfig.mHeight, String.valueOf(tmpConfig.mEmbedViewID),
                                                            tmpConfig.mType, tmpConfig.mObjectParam);
                            }
                        }

                        @Override
                        public void onAttachedToWebView() {
                            H5Log.d(TAG, "UCWebView onEmbedViewAttachedToWebView " + tmpConfig.toString());
                            APWebViewListener listener = ucWebView.apWebViewListener;
                            if (listener != null) {
                                listener.onEmbedViewAttachedToWebView(tmpConfig.mWidth, tmpConfig.mHeight, String.valueOf(tmpConfig.mEmbedViewID),
                                                                      tmpConfig.mType, tmpConfig.mObjectParam);
                            }
                        }

                        @Override
                        public void onDetachedFromWebView() {
                            H5Log.d(TAG, "UCWebView onEmbedViewDetachedFromWebView " + tmpConfig.toString());
                            APWebViewListener listener = ucWebView.apWebViewListener;
                            if (listener != null) {
                                listener.onEmbedViewDetachedFromWebView(tmpConfig.mWidth, tmpConfig.mHeight, String.valueOf(tmpConfig.mEmbedViewID),
                                                                        tmpConfig.mType, tmpConfig.mObjectParam);
                            }
                        }
                    });
                    container.setOnParamChangedListener(new IEmbedViewContainer.OnParamChangedListener() {
                        EmbedViewConfig tmpConfig = config;

                        @Override
                        public void onParamChanged(String[] params, String[] values) {
                            H5Log.d(TAG, "UCWebView onEmbedViewParamChanged " + tmpConfig.toString());
                            APWebViewListener listener = ucWebView.apWebViewListener;
                            if (listener != null) {
                                listener.onEmbedViewParamChanged(tmpConfig.mWidth, tmpConfig.mHeight, String.valueOf(tmpConfig.mEmbedViewID),
                                                                 tmpConfig.mType, tmpConfig.mObjectParam, params, values);
                            }
                        }
                    });
                    container.setOnVisibilityChangedListener(new IEmbedViewContainer.OnVisibilityChangedListener() {
                        EmbedViewConfig tmpConfig = config;

                        @Override
                        public void onVisibilityChanged(int visibility) {
                            H5Log.d(TAG, "UCWebView onEmbedViewVisibilityChanged " + tmpConfig.toString() + " reason " + visibility);
                            APWebViewListener listener = ucWebView.apWebViewListener;
                            if (listener != null) {
                                listener.onEmbedViewVisibilityChanged(tmpConfig.mWidth, tmpConfig.mHeight, String.valueOf(tmpConfig.mEmbedViewID),
                                                                      tmpConfig.mType, tmpConfig.mObjectParam, visibility);
                            }
                        }
                    });
                    H5Log.d(TAG, "UCWebView onEmbedView getEmbedView " + config.toString());
                    View view = null;
                    // With no listener the view stays null, but a wrapper is still returned, so
                    // the engine always gets an IEmbedView on success.
                    if (ucWebView.apWebViewListener != null) {
                        view = ucWebView.apWebViewListener.getEmbedView(config.mWidth, config.mHeight, String.valueOf(config.mEmbedViewID), config.mType,
                                                                        config.mObjectParam);
                    }
                    return new UCEmbededViewWrapper(view, ucWebView.apWebViewListener, config);
                } catch (Throwable t) {
                    H5Log.e(TAG, "UCWebView onEmbedView getEmbedView catch exception ", t);
                }
                return null;
            }

            // Shows the general permission prompt for the current URL, with one ".*" pattern.
            // Allow and deny both reply through the callback as a map whose "allow" key is "yes"
            // or "no".
            private void getWebARPermission(final ValueCallback<Map<String, String>> callback) {
                JSONArray urlRegexArray = new JSONArray();
                urlRegexArray.add(".*");
                GeneralPermissionsManager.getInstance().showGeneralPermissionsPrompt(ucWebView.context, new GeneralPermissionsManager.IGeneralPermissions() {
                    @Override
                    public void onAllow() {
                        Map<String, String> map = new HashMap<>();
                        map.put("allow", "yes");
                        callback.onReceiveValue(map);
                    }

                    @Override
                    public void onDeny() {
                        Map<String, String> map = new HashMap<>();
                        map.put("allow", "no");
                        callback.onReceiveValue(map);
                    }
                }, ucWebView.webView != null ? ucWebView.webView.getUrl() : null, urlRegexArray);
            }

            // True only when the top H5 page's content view is this web view and that page has a
            // non-empty "parentAppId". A missing service or page, another view, or a failed cast
            // all give false.
            public boolean checkIsTinyApp() {
                H5Service h5Service = H5ServiceUtils.getH5Service();
                if (h5Service != null) {
                    H5Page page = h5Service.getTopH5Page();
                    if (page != null) {
                        String parentId = page.getParams().getString("parentAppId");
                        try {
                            // The cast to the engine WebView type can throw for other view types.
                            // The catch below turns that into false.
                            if ((WebView) page.getContentView() != ucWebView.webView) {
                                return false;
                            }
                        } catch (Exception e) {
                            return false;
                        }
                        if (parentId != null && !parentId.isEmpty()) {
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void onGeneralPermissionsShowPrompt(final Map<String, String> params, final ValueCallback<Map<String, String>> callback) {
                if (params == null) {
                    if (callback != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("allow", "no");
                        callback.onReceiveValue(map);
                    } else {
                        H5Log.e(TAG, "params is null and callback is null");
                    }
                    return;
                }
                H5PermissionRequestProvider requestProvider = (H5PermissionRequestProvider) H5Utils
                    .getProvider(H5PermissionRequestProvider.class.getName());
                if (requestProvider != null) {
                    // A false result means the provider did not handle the request, so control
                    // falls through to the built-in camera logic.
                    boolean result = requestProvider.generalPermissions(params, callback);
                    if (result) {
                        H5Log.d(TAG, "permission request has been handled");
                        return;
                    }
                }

                String type = params.get("type");
                // Any type other than "camera" is only logged. The callback is not invoked for it.
                if (type != null && type.equals("camera")) {
                    if (callback != null) {
                        if (checkIsTinyApp()) {
                            H5Service h5Service = H5ServiceUtils.getH5Service();
                            H5Page page = h5Service != null ? h5Service.getTopH5Page() : null;
                            H5ApiManager apiManager = (H5ApiManager) H5Utils.getProvider(H5ApiManager.class.getName());
                            String url = ucWebView.webView != null ? ucWebView.webView.getUrl() : "";
                            // The camera check runs only if the page may use "initWebAR" at all.
                            // Otherwise the request is denied at once.
                            if (apiManager.hasWebARPermission("initWebAR", url, page)) {
                                apiManager.hasWebARCameraPermission(url, page, new H5PermissionCallBack() {
                                    @Override
                                    public void allow() {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("allow", "yes");
                                        callback.onReceiveValue(map);
                                    }

                                    @Override
                                    public void deny() {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("allow", "no");
                                        callback.onReceiveValue(map);
                                    }
                                });
                            } else {
                                Map<String, String> map = new HashMap<>();
                                map.put("allow", "no");
                                callback.onReceiveValue(map);
                            }
                        } else {
                            // Pages outside a tiny app ask the user directly through the general
                            // permission prompt.
                            getWebARPermission(callback);
                        }
                    } else {
                        H5Log.e(TAG, "onGeneralPermissionsShowPrompt fail!");
                    }
                } else {
                    H5Log.d(TAG, "not camera request, do none");
                }
            }

            @Override
            public void onFirstVisuallyNonEmptyDraw() {
                // Forwards the engine's first non-empty paint to the client as a first visual
                // render for this web view.
                apWebViewClient.onFirstVisuallyRender(ucWebView);
            }

            @Override
            public void onSaveFormDataPrompt(int type, ValueCallback<Boolean> callback) {
                callback.onReceiveValue(false); // form data is never saved
            }

            @Override
            public void onWebViewEvent(WebView view, int msgId, Object paramObject) {
                // Every engine event is forwarded to the client first. The render-ready handling
                // below is an extra step on top of that.
                apWebViewClient.onWebViewEvent(ucWebView, msgId, paramObject);
                // 107: render process ready
                if (H5Utils.isMainProcess() && 107 == msgId) {
                    H5Log.d(TAG, "renderProcessReady from dynamic webview");
                    UCWebView.renderProcessReady(view, false);
                }
            }

            // Lets the registered error page provider supply the error page. Null is returned when
            // it declines or when any exception occurs, leaving the page to the engine's default
            // handling.
            @Override
            public String populateErrorPage(WebView view, String frameUrl, int errorCode, String mainUrl) {
                try {
                    final MPH5ErrorPageView errorProvider =
                        (MPH5ErrorPageView) Nebula.getProviderManager().getProvider(MPH5ErrorPageView.class.getName());
                    Bundle bundle = new Bundle();
                    // The provider decides first, given the failure details, an empty Bundle and
                    // the constant 1. Only when it agrees is its page returned.
                    boolean usePopulateErrorPage =
                        errorProvider.usePopulateErrorPage(view, frameUrl, errorCode, mainUrl, bundle, 1);
                    if (usePopulateErrorPage) {
                        H5Log.d(TAG, "populateErrorPage success");
                        return errorProvider.populateErrorPage(view, frameUrl, errorCode, mainUrl);
                    }
                } catch (Exception e) {
                    H5Log.e(TAG, "populateErrorPage error.", e);
                }
                return null;
            }

        });
        // Supplies script for injection types 1 and 16 and an empty string for any other type. The
        // second argument, 17, is passed to the engine as given.
        ucWebView.webView.getUCExtension().setInjectJSProvider(new UCExtension.InjectJSProvider() {
            @Override
            public String getJS(int param1, String param2) {
                // Type 1 builds the JS bridge from the client on each call and times how long that
                // takes, both in the log and as a trace session.
                if (param1 == 1) {
                    Long startTime = System.currentTimeMillis();
                    H5Log.d(TAG, "begin load AlipayJSBridge type " + param1);
                    H5Trace.sessionBegin("UcLoadBridge_IO", null);
                    String bridgeJS = apWebViewClient.getJSBridge();
                    // When a numeric input keyboard is attached, its script is appended after a
                    // ";" so both run inside one script element.
                    if (ucWebView.mH5NumInputKeyboard != null) {
                        bridgeJS = bridgeJS + ";" + ucWebView.mH5NumInputKeyboard.getInjectJS();
                    }
                    H5Trace.sessionEnd("UcLoadBridge_IO", null);
                    H5Log.d(TAG, "begin load AlipayJSBridge type cost " + (System.currentTimeMillis() - startTime));
                    // Returned as a complete HTML script tag, so the engine inserts the markup
                    // rather than the raw JavaScript.
                    return "<script type=\"text/javascript\" charset=\"utf-8\">" + bridgeJS + "</script>";
                } else if (param1 == 16) {
                    // Type 16 returns a script tag already built by H5Utils, with no timing or
                    // keyboard script added.
                    return H5Utils.loadJSScriptTag();
                }
                return "";
            }
        }, 17);
    }

}
