/*
 * Holds process-wide UC setup state and runs the kernel setup through an MRUCSetupProxy. UC_5_0 is
 * computed once from the SDK version string and steers both this class and MRUCServiceImpl. init
 * stores the launch scene, then obtains a setup proxy from RVProxy or instantiates the given
 * default class. It starts the proxy's setup with a callback that records the core .so path,
 * updates MRUCService.ucReady and, under a 5.x SDK, announces the outcome with a local broadcast.
 * getWebViewSoPath reads that path and, under 5.x, fills it lazily by reflection while it is still
 * empty.
 */
package com.mpaas.mriver.uc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.nebulaucsdk.UcSdkConstants;
import com.mpaas.mriver.nebula.api.uc.MRUCInitCallback;
import com.mpaas.mriver.nebula.api.uc.MRUCService;
import com.mpaas.mriver.uc.todo.TODOUtils;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCCore;

import java.io.File;
import java.lang.reflect.Method;

public class MRUCServiceSetup {

    public final static String TAG = "MRUCServiceSetup";

    /**
     * Written by the setup callback or by the reflective lookup; volatile, so a path set on one
     * thread is seen by readers on other threads.
     */
    public static volatile String sWebViewSoPath;
    public static int launchScene;
    public static boolean UC_5_0 = false;

    static {
        // Any version string starting with 5. selects the 5.x code paths; for example, 5.1 sets
        // the flag and 3.9 leaves it false.
        UC_5_0 = UcSdkConstants.UC_VERSION.startsWith("5.");
    }

    /**
     * Looks for a file named paramString in paramFile, descending into subdirectories when paramBoolean is set.
     */
    public static String getSpecialFilePath(File paramFile, String paramString, boolean paramBoolean) {
        // A missing root yields null, and names are compared exactly. Directories are searched
        // depth-first in listFiles order, and the first hit wins. A directory whose own name
        // matches is returned only if nothing inside it matched. With paramBoolean false,
        // directories are skipped entirely, so only plain files at the top level can match.
        if (!paramFile.exists()) {
            return null;
        }
        // listFiles returns null when the path is not a readable directory, which falls through to
        // a null result.
        File[] arrayOfFile = paramFile.listFiles();
        if ((arrayOfFile != null) && (arrayOfFile.length != 0)) {
            for (File file : arrayOfFile) {
                if (file.isDirectory()) {
                    if (!paramBoolean) {
                        continue;
                    }
                    String specialFilePath = getSpecialFilePath(file, paramString, paramBoolean);
                    if (!TextUtils.isEmpty(specialFilePath)) {
                        return specialFilePath;
                    }
                }
                if (file.getName().equals(paramString)) {
                    return file.getAbsolutePath();
                }
            }
        }
        return null;
    }

    public static String getWebViewSoPath() {
        // Below 5.x, or once a path is stored, the field is returned as is, possibly null. Under
        // 5.x an empty value triggers the reflective call on every request until a path is
        // obtained. A failure is logged and the empty value is returned.
        if ((MRUCServiceSetup.UC_5_0) && (TextUtils.isEmpty(sWebViewSoPath))) {
            //MRUC5Utils is called through reflection
            try {
                Class mCLZ = Class.forName("com.mpaas.mriver.uc.MRUC5Utils");
                Method mMethod = mCLZ.getDeclaredMethod("getWebSoPath");
                // The static method is invoked with the Class object as receiver, which reflection
                // ignores for static methods.
                sWebViewSoPath = (String) mMethod.invoke(mCLZ);
            } catch (Throwable e) {
                RVLogger.e(TAG, "", e);
            }
        }
        return sWebViewSoPath;
    }

    /**
     * Synchronized on the class, so concurrent calls start their setups one after another. It
     * returns true once setup has been started, not when it finishes; the outcome arrives later
     * through initCallback.
     */
    public static synchronized boolean init(Class<? extends MRUCSetupProxy> mrucSetupProxyClazz, boolean interceptForeground, Bundle bundle, int launchScene, MRUCInitCallback initCallback) {
        MRUCServiceSetup.launchScene = launchScene;
        try {
            MRUCSetupProxy mrucSetupProxy = RVProxy.get(null, MRUCSetupProxy.class, true);
            if (mrucSetupProxy == null) {
                RVLogger.d(TAG, "MRUCSetupProxy is null, use MRDefaultUCSetup.");
                // newInstance needs an accessible no-argument constructor; any failure lands in
                // the catch below and is reported with code -2.
                mrucSetupProxy = mrucSetupProxyClazz.newInstance();
            }
            RVLogger.d(TAG, "UC Init, MRUCSetupProxy: " + mrucSetupProxy.toString());
            
            final MRUCSetupProxy finalMrucSetupProxy = mrucSetupProxy;
            finalMrucSetupProxy.init(interceptForeground, bundle, new MRUCSetupProxy.SetupCallback() {
                @Override
                public void onSuccess(String webViewCoreSoPath, String coreType) {
                    // The path is stored before ucReady is raised and before the 5.x broadcast
                    // copies it into libPath.
                    sWebViewSoPath = webViewCoreSoPath;
                    MRUCService.ucReady = true;
                    finalMrucSetupProxy.onCoreInited();
                    RVLogger.d(TAG, "uc kernel init success, coreType : " + WebView.getCoreType() + " " + sWebViewSoPath);
    
                    MRUCService.ucReady = true;
    
                    RVLogger.d(TAG, "init success in foreground: " + TODOUtils.isForeground());
                    if (UC_5_0) {
                        LocalBroadcastManager localBroadcastManager =
                                LocalBroadcastManager.getInstance(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
                        // Receivers registered with LocalBroadcastManager get result true and the
                        // core path; only receivers within this process see it.
                        Intent intent = new Intent("mr_action_uc_init_finish");
                        intent.putExtra("result", true);
                        intent.putExtra("libPath", sWebViewSoPath);
                        localBroadcastManager.sendBroadcast(intent);
                    } else {
                        UCCore.setGlobalOption("adapter_build_version", RVKernelUtils.getClientVersion());
                    }
                    if (initCallback != null) {
                        initCallback.onSuccess();
                    }
                }
    
                @Override
                public void onFailed(Throwable throwable, String errMsg) {
                    // Failure clears ucReady. The 5.x broadcast carries result false and no
                    // libPath, and the callback gets code -1 with the proxy's message.
                    MRUCService.ucReady = false;
                    if (UC_5_0) {
                        LocalBroadcastManager localBroadcastManager =
                                LocalBroadcastManager.getInstance(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
                        Intent intent = new Intent("mr_action_uc_init_finish");
                        intent.putExtra("result", false);
                        localBroadcastManager.sendBroadcast(intent);
                    }
                    if (initCallback != null) {
                        initCallback.onFailed(-1, errMsg);
                    }
                }
            });
            return true;
        } catch (Exception e) {
            // Code -2 marks an exception while obtaining or starting the proxy, as distinct from
            // the -1 used when the proxy itself reports a failed setup.
            if (initCallback != null) {
                initCallback.onFailed(-2, Log.getStackTraceString(e));
            }
            RVLogger.e(TAG, "", e);
        }
        return false;
    }

}
