/*
 * Adapts the JS engine's Delegate callbacks to the H5 container. Log calls go to H5Log, config
 * reads go to ConfigService, and context and debug state come from H5Utils. Engine LogData records
 * are copied into H5LogData for tech logging. Process locks are created per id and handed back to
 * the engine as opaque objects, and the UC WebView core is located or set up through the UC
 * provider and service.
 */
package com.alipay.mobile.worker.v8worker;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.h5container.service.UcService;
import com.alipay.mobile.jsengine.Delegate;
import com.alipay.mobile.jsengine.LogData;
import com.alipay.mobile.nebula.log.H5LogData;
import com.alipay.mobile.nebula.log.H5LogUtil;
import com.alipay.mobile.nebula.process.ProcessLock;
import com.alipay.mobile.nebula.provider.H5UCProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5ServiceUtils;
import com.alipay.mobile.nebula.util.H5Utils;

import java.util.Map;

public class JSEngineDelegate extends Delegate {
    public static String TAG = "jsengine";

    /**
     * Pauses 100 ms between polls in unzipWebViewCoreSo; an interruption is swallowed so the
     * polling loop carries on.
     */
    public static void sleepBriefly() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException ignored) {
        }
    }


    @Override
    public void d(String tag, String msg) {
        H5Log.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        H5Log.e(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) { H5Log.e(tag, msg, throwable); }

    /**
     * Falls back to defaultVal when the service is absent, the value is null or empty, or the
     * lookup throws, so callers always get either a non-empty config or their own default.
     */
    @Override
    public String getConfig(String key, String defaultVal) {
        ConfigService configService = (ConfigService) H5Utils.findServiceByInterface(ConfigService.class.getName());
        if (configService != null) {
            try {
                String config = configService.getConfig(key);
                if (!TextUtils.isEmpty(config)) {
                    return config;
                }
            } catch (Exception e) {
                H5Log.e(TAG, "getConfigForAB exception", e);
            }
        }
        return defaultVal;
    }

    @Override
    public Context getContext() {
        return H5Utils.getContext();
    }

    @Override
    public String getDiskInfo() {
        return "-";
    }

    @Override
    public String getWebViewCoreSoPath() {
        // Returns null when no UC provider is registered, and the engine must handle that.
        H5UCProvider ucProvider = (H5UCProvider) H5Utils.getProvider(H5UCProvider.class.getName());
        if (ucProvider == null) {
            return null;
        }
        return ucProvider.getWebViewCoreSoPath();
    }

    @Override
    public boolean isDebug() {
        return H5Utils.isDebug();
    }

    @Override
    public void log(LogData log) {
        // The seed id carries over, and each of the four param maps is merged only when the engine
        // supplied one, leaving the others empty.
        H5LogData logData = H5LogData.seedId(log.getSeedId());
        Map<String, String> param1Map = log.getParam1Map();
        if (param1Map != null) {
            logData.param1().getParam1Map().putAll(param1Map);
        }
        Map<String, String> param2Map = log.getParam2Map();
        if (param2Map != null) {
            logData.param2().getParam2Map().putAll(param2Map);
        }
        Map<String, String> param3Map = log.getParam3Map();
        if (param3Map != null) {
            logData.param3().getParam3Map().putAll(param3Map);
        }
        Map<String, String> param4Map = log.getParam4Map();
        if (param4Map != null) {
            logData.param4().getParam4Map().putAll(param4Map);
        }
        H5LogUtil.logNebulaTech(logData);
    }

    /**
     * Expects the exact object returned by takeProcessLock; anything else fails the cast with a
     * ClassCastException.
     */
    @Override
    public void releaseProcessLock(Object lock) {
        ((ProcessLock)lock).unlock();
    }

    @Override
    public Object takeProcessLock(String lockId) {
        // The lock is acquired before it is returned, so every take must be paired with
        // releaseProcessLock.
        ProcessLock processLock = new ProcessLock(lockId);
        processLock.lock();
        return processLock;
    }

    @Override
    public void unzipWebViewCoreSo() {
        UcService ucService = null;
        // Polls up to 80 times with a 100 ms pause, waiting about 8 seconds at most for the UC
        // service to appear.
        for (int i = 0; i < 20 * 4; i++) {
            ucService = H5ServiceUtils.getUcService();
            if (ucService != null) {
                break;
            }
            sleepBriefly();
        }

        if (ucService != null) {
            H5Log.d(JSEngineDelegate.TAG, "UC Service Initializing...");
            ucService.init(true);
            return;
        } else {
            // When the service never appears, the failure is only logged as an exception record
            // and nothing is thrown.
            H5LogData logData = H5LogData.seedId("TINY_APP_JS_ENGINE");
            logData.param1().add("type", "exception")
                    .param2().add("message", "H5ServiceUtils.getUcService return null");
            H5LogUtil.logNebulaTech(logData);
        }
    }

    @Override
    public void w(String tag, String msg) {
        H5Log.w(tag, msg);
    }
}
