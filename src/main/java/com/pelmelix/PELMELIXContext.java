package com.pelmelix;

import android.content.Context;

import com.pelmelix.common.PELMELIXContextInternal;
import com.telsalia.ilife.xlog.CRGTLog;

/**
 * Entry of the Wi-Fi security SDK: keeps the application context and the host's config, and loads
 * the native library on first init.
 */
public final class PELMELIXContext {

    private static final String TAG = "PELMELIXContext";

    private static Context sContext;
    private static AbsTMSConfig sConfig;

    private PELMELIXContext() {
    }

    /**
     * Only the first call takes effect; later calls return the state of the first.
     *
     * @return true when the native library is loaded
     */
    public static synchronized boolean init(Context context, AbsTMSConfig config) {
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            sConfig = config;
            PELMELIXContextInternal.loadSdkLibraryIfNot();
            CRGTLog.i(TAG, "init server=" + (config != null ? config.getServerAddress() : null)
                    + " loaded=" + PELMELIXContextInternal.mIsSdkLibraryLoaded);
        }
        return PELMELIXContextInternal.mIsSdkLibraryLoaded;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static AbsTMSConfig getConfig() {
        return sConfig;
    }
}
