/*
 * Loads a React Native JS bundle for a host container and starts its app once the bundle is in.
 * onCreate waits for or reuses the bridge context, then loadScript picks a source by the config's
 * load type: assets ("inapp"), a stored file ("infile"), or a download ("network") that then loads
 * the stored file. A failed load, or a native module exception when cloud setting "error_back" is
 * 0, steps down from "network" to "infile" to "inapp". Success sets bundleLoaded, and runApp shows
 * the app on the UI thread. onDestroy nulls the container, which stops later callbacks at their
 * null checks.
 */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.telsalia.android.rn.LoadConfig;
import com.telsalia.android.rn.internal.bundle.ReactNativeLoadContext;
import com.telsalia.android.rn.util.DownloadListener;
import com.telsalia.android.rn.util.FileUtils;
import com.telsalia.android.rn.util.LogUtil;
import com.telsalia.android.rn.util.ScriptLoadUtil;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.common.CloudConfig;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.dialog.dialog.CRGTLoadingDialog;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AsyncReactContainerDelegate {
    /**
     * True after the last load reported success. It lets getMainComponentNameInner return the
     * module name for a "network" config, and onDestroy resets it.
     */
    public boolean bundleLoaded = false;

    /**
     * Null after onDestroy. loadScript, loadScriptFromFile, runApp and the fallback paths check it
     * so late callbacks stop.
     */
    public AsyncReactContainer asyncReactContainer;
    /**
     * Exists only while a "network" download runs. It is created by makeProgressDialog and nulled
     * when the download completes or the delegate is destroyed.
     */
    public CRGTLoadingDialog mLoadingDialog;
    public ReactNativeLoadContext reactLoadContext;

    public AsyncReactContainerDelegate(AsyncReactContainer weakTarget, ReactNativeLoadContext reactLoadContext) {
        asyncReactContainer = weakTarget;
        this.reactLoadContext = reactLoadContext;
    }

    public void onCreate() {
        final LoadConfig loadConfig = asyncReactContainer.getRNLoadConfig();
        LogUtil.d(loadConfig, "onCreate");
        if (loadConfig != null) {
            // For a "network" config whose bundle is not loaded yet this sets a null name, so
            // initView cannot start the app before the download finishes.
            asyncReactContainer.setMainComponentName(getMainComponentNameInner());
            asyncReactContainer.setLaunchOptions(loadConfig.getInitialProperties());

            final ReactInstanceManager reactInstanceManager = reactLoadContext.getReactInstanceManager();
            // Waits when the bridge context has not started or has no CatalystInstance yet.
            // Otherwise the context exists, and the else branch loads the script at once.
            if (!reactInstanceManager.hasStartedCreatingInitialContext() || ScriptLoadUtil.getCatalystInstance(asyncReactContainer.getReactNativeHost()) == null) {
                // With no JS bundle file there is nothing to wait for: the name is cleared and
                // initView is called, and the fragment's initView then starts no app.
                if (!reactLoadContext.isJSBundleFileExist()) {
                    ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
                    if (reactContext != null) {
                        reactContext.setNativeModuleCallExceptionHandler(e -> {
                            dealWithError(e, loadConfig);
                        });
                    }
                    asyncReactContainer.setMainComponentName(null);
                    asyncReactContainer.initView();
                } else {
                    // Runs once: it reports the start event, loads the script into the new context
                    // and removes itself, so a later context does not trigger a second load.
                    reactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                        @Override
                        public void onReactContextInitialized(ReactContext reactContext) {
                            // Report
                            Map<String, String> params = new HashMap<>(3);
                            params.put("name", loadConfig.getModuleName());
                            params.put("BUSI_VERSION", loadConfig.getBundleInfo() != null ? loadConfig.getBundleInfo().getVersion() : "");
                            params.put("TYPE", loadConfig.getLoadType());
                            ReportStartService.reportEvent("s_status_common_12", params);
                            loadScript(loadConfig);
                            reactInstanceManager.removeReactInstanceEventListener(this);

                            reactContext.setNativeModuleCallExceptionHandler(e -> {
                                dealWithError(e, loadConfig);
                            });
                        }
                    });
                    // The listener is added before creation starts so it cannot miss the
                    // initialization. Creation is started only when nothing has begun it yet.
                    if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
                        reactLoadContext.getReactInstanceManager().createReactContextInBackground();
                    }
                }
            } else {
                ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
                if (reactContext != null) {
                    reactContext.setNativeModuleCallExceptionHandler(e -> {
                        dealWithError(e, loadConfig);
                    });
                }

                // Report
                Map<String, String> params = new HashMap<>(3);
                params.put("name", loadConfig.getModuleName());
                params.put("BUSI_VERSION", loadConfig.getBundleInfo() != null ? loadConfig.getBundleInfo().getVersion() : "");
                params.put("TYPE", loadConfig.getLoadType());
                ReportStartService.reportEvent("s_status_common_12", params);
                loadScript(loadConfig);
            }
        } else {
            asyncReactContainer.initView();
        }
    }
    
    /**
     * Serializes the whole config, nulls included, into the crash report and the log. The fallback
     * load runs only when "error_back" in "rn_config" is 0, which is also the value passed as the
     * default.
     */
    private void dealWithError(Exception e, LoadConfig loadConfig) {
        String str = JSON.toJSONString(loadConfig, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteDateUseDateFormat);
        CrashReport.postCatchedException(new Exception(e.getMessage() + "; module info:" + str));
        int result = CloudConfig.INSTANCE.getInt("error_back", "rn_config", 0);
        CRGTLog.e("AsyncReactContainerDelegate", e.getMessage() + "; module info:" + str + " ; result: " + result);
        if (result == 0) {
            loadScriptFromError(loadConfig);
        }
    }

    /**
     * Steps one source down and reloads: "network" becomes "infile", and "infile" becomes "inapp".
     * "inapp" or any other type ends the chain with no load. The config is changed in place, so
     * later reads see the new type.
     */
    private void loadScriptFromError(LoadConfig loadConfig) {
        if (asyncReactContainer != null) {
            LogUtil.d(loadConfig, "Load Failed");
            String type = loadConfig.getLoadType();
            switch (type) {
                case "network":
                    loadConfig.setLoadType("infile");
                    asyncReactContainer.setMainComponentName(getMainComponentNameInner());
                    loadScript(loadConfig);
                    break;
                case "infile":
                    loadConfig.setLoadType("inapp");
                    asyncReactContainer.setMainComponentName(getMainComponentNameInner());
                    loadScript(loadConfig);
                    break;
            }
        }
    }

    @Nullable
    private String getMainComponentName() {
        if (asyncReactContainer != null && asyncReactContainer.getRNLoadConfig() != null) {
            return asyncReactContainer.getRNLoadConfig().getModuleName();
        }
        return null;
    }

    @Nullable
    private String getMainComponentNameInner() {
        // Returns null only for a "network" config whose bundle has not loaded while the container
        // is alive. For example, type "network" with bundleLoaded false gives null, and after a
        // successful load gives the module name.
        if (bundleLoaded || asyncReactContainer == null || !asyncReactContainer.getRNLoadConfig().getLoadType().equals("network")) {
            return getMainComponentName();
        }
        return null;
    }

    /**
     * Dismisses any showing dialog and detaches from the container. Download and load callbacks
     * still in flight then end at their null checks, with no fallback load.
     */
    public void onDestroy() {
        LogUtil.d(asyncReactContainer.getRNLoadConfig(), "onDestroy");
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        asyncReactContainer = null;
        bundleLoaded = false;
    }

    private void loadScript(LoadConfig loadConfig) {
        LogUtil.d(loadConfig, "Start Load");
        // On failure this retries with the next source, so one call can try up to three. For
        // example, a "network" download fails, "infile" finds no file, then "inapp" loads from
        // assets and reports success.
        loadScript(loadConfig, (success, bundlePath) -> {
            bundleLoaded = success;
            if (success) {
                LogUtil.d(loadConfig, "Load Succeed");
                // Report
                Map<String, String> params = new HashMap<>(3);
                params.put("name", loadConfig.getModuleName());
                params.put("BUSI_VERSION", loadConfig.getBundleInfo() != null ? loadConfig.getBundleInfo().getVersion() : "");
                params.put("TYPE", loadConfig.getLoadType());
                ReportStartService.reportEvent("s_status_common_13", params);
                runApp(loadConfig, bundlePath);
            } else if (asyncReactContainer != null) {
                LogUtil.d(loadConfig, "Load Failed");
                String type = loadConfig.getLoadType();
                switch (type) {
                    case "network":
                        loadConfig.setLoadType("infile");
                        asyncReactContainer.setMainComponentName(getMainComponentNameInner());
                        loadScript(loadConfig);
                        break;
                    case "infile":
                        loadConfig.setLoadType("inapp");
                        asyncReactContainer.setMainComponentName(getMainComponentNameInner());
                        loadScript(loadConfig);
                        break;
                }
            }
        });
    }

    /**
     * Calls loadListener once per call. It is not called when the type matches no case, or when
     * the container was destroyed before the load or a file load.
     */
    private void loadScript(LoadConfig loadConfig, LoadScriptListener loadListener) {
        if (asyncReactContainer == null) {
            return;
        }
        // With developer support no script is loaded here, and success is reported with a null
        // path.
        if (asyncReactContainer.getReactNativeHost().getUseDeveloperSupport()) {
            LogUtil.d(loadConfig, "Load Developer Support");
            loadListener.onLoadComplete(true, null);
            return;
        }
        switch (loadConfig.getLoadType()) {
            case "inapp":
                // Assets
                LogUtil.d(loadConfig, "Load From Assets");
                // The asset load is reported as success with a null path as soon as the call
                // returns, so runApp sets a null bundle base path.
                ScriptLoadUtil.loadScriptFromAsset(asyncReactContainer.getContext(), ScriptLoadUtil.getCatalystInstance(asyncReactContainer.getReactNativeHost()),
                        loadConfig.getBundleRelativePath(), false);
                loadListener.onLoadComplete(true, null);
                break;
            case "infile":
                // File
                LogUtil.d(loadConfig, "Load From File");
                loadScriptFromFile(loadConfig, true, loadListener);
                break;
            case "network":
                // Network
                LogUtil.d(loadConfig, "Load From Network");
                // initView runs before the download starts. For a "network" config not yet loaded
                // the name is null, so the fragment starts no app yet.
                asyncReactContainer.initView();
                makeProgressDialog();
                mLoadingDialog.show();
                FileUtils.downloadBundlePackage(loadConfig, new DownloadListener() {
                    @Override
                    public void onProgressChange(int progress) {
                    }

                    @Override
                    public void onComplete(LoadConfig loadConfig, boolean success) {
                        LogUtil.d(loadConfig, "Download " + (success ? "Succeed" : "Failed"));
                        // The dialog is dismissed through runOnUiThread. loadScriptFromFile runs
                        // whether or not a dialog was still present.
                        if (mLoadingDialog != null && asyncReactContainer != null) {
                            asyncReactContainer.runOnUiThread(() -> {
                                if (mLoadingDialog != null) {
                                    mLoadingDialog.dismiss();
                                }
                                mLoadingDialog = null;
                            });
                        }
                        loadScriptFromFile(loadConfig, success, loadListener);
                    }
                });
                break;
        }
    }

    /**
     * A failed download is passed on as failure with a null path. A missing file also counts as
     * failure but still reports the expected path. Nothing is reported once the container is gone.
     */
    private void loadScriptFromFile(LoadConfig loadConfig, boolean success, LoadScriptListener loadListener) {
        if (!success) {
            loadListener.onLoadComplete(false, null);
            return;
        }
        if (asyncReactContainer == null) {
            return;
        }
        CatalystInstance catalystInstance = ScriptLoadUtil.getCatalystInstance(asyncReactContainer.getReactNativeHost());
        String bundlePath = FileUtils.getBundlePath(loadConfig);
        File bundleFile = new File(bundlePath);
        if (bundleFile.exists()) {
            LogUtil.d(loadConfig, "Load Downloaded Bundle");
            ScriptLoadUtil.loadScriptFromFile(bundlePath, catalystInstance, bundlePath, false);
        } else {
            LogUtil.d(loadConfig, "Downloaded Bundle Not Exist");
            success = false;
        }
        loadListener.onLoadComplete(success, bundlePath);
    }

    private void makeProgressDialog() {
        // Non-cancelable, so the user cannot close it during the download. It is only called after
        // loadScript has checked that the container is not null.
        mLoadingDialog = new CRGTLoadingDialog(asyncReactContainer.getContext());
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setCancelable(false);
    }

    private void runApp(LoadConfig loadConfig, String bundlePath) {
        if (bundlePath != null) {
            bundlePath = "file://" + bundlePath.substring(0, bundlePath.lastIndexOf(File.separator) + 1);
        }
        if (asyncReactContainer == null) {
            return;
        }
        // js bundle path
        final String assetPath = bundlePath;
        asyncReactContainer.runOnUiThread(() -> {
            // Runs before the container check, so the bundle path is applied even when the app is
            // not started.
            ScriptLoadUtil.setJsBundleAssetPath(reactLoadContext.getReactInstanceManager().getCurrentReactContext(), assetPath);
            if (asyncReactContainer == null) {
                return;
            }

            // "network" set no component name earlier, so the app is started explicitly here.
            // Otherwise the name is set again now that the bundle is loaded, and initView starts the app.
            if (loadConfig.getLoadType().equals("network") && !asyncReactContainer.getReactNativeHost().getUseDeveloperSupport()) {
                asyncReactContainer.loadApp(getMainComponentName());
            } else {
                asyncReactContainer.setMainComponentName(getMainComponentNameInner());
                asyncReactContainer.initView();
            }

            // Reached only when the container is still alive, after the app has been started or
            // its view initialized.
            reactLoadContext.onSucceed(loadConfig);
        });
    }

    /**
     * Receives the success flag and, for file loads, the bundle file path. The path is null for
     * asset and developer-support loads and after a failed download.
     */
    public interface LoadScriptListener {
        void onLoadComplete(boolean success, String bundlePath);
    }

    /**
     * The host side that the delegate drives, implemented by AsyncReactFragment. In that fragment,
     * runOnUiThread drops the runnable when no activity is attached.
     */
    public interface AsyncReactContainer {
        void setMainComponentName(String mainComponentName);

        void setLaunchOptions(Bundle launchOptions);

        void initView();

        void loadApp(String appKey);

        void runOnUiThread(Runnable runnable);

        LoadConfig getRNLoadConfig();

        ReactNativeHost getReactNativeHost();

        Context getContext();
    }
}
