/*
 * Keeps process-wide static state for loading the SDK's native library, with integer IDs naming
 * its native components and a memory-file slot for native context.
 */
package com.pelmelix.common;

import android.os.MemoryFile;

import com.telsalia.ilife.xlog.CRGTLog;

public class PELMELIXContextInternal {

    public final static String TAG = "SdkContextInternal";

    /**
     * Consecutive IDs from 0 to 10, one per native component.
     */
    public static final int JNI_ID_TCC_CRYPTOR = 0;
    public static final int JNI_ID_SMS_CHECKER = 1;
    public static final int JNI_ID_AM_SCANNER = 2;
    public static final int JNI_ID_TEL_NUMBER_LOCATOR = 3;
    public static final int JNI_ID_NUMBER_MARKER = 4;
    public static final int JNI_ID_LOGIN_UTIL = 5;
    public static final int JNI_ID_TRAFFIC_SMS_PARSER = 6;
    public static final int JNI_ID_NATIVE_INTERFACE = 7;
    public static final int JNI_ID_PINYIN_MATCH = 8;
    public static final int JNI_ID_TCC_DIFF = 9;
    public static final int JNI_ID_YELLOW_PAGE = 10;
    /**
     * Set only after a successful load, so a failed load is tried again on the next call.
     */
    public static boolean mIsSdkLibraryLoaded;


    public static MemoryFile mJniContext = null;

    /**
     * 加载SDK的Jni库
     */
    public static void loadSdkLibraryIfNot() {
        if (mIsSdkLibraryLoaded) {
            return;
        }

        try {
            System.loadLibrary(PELMELIX_LIB_NAME);
        } catch (Throwable t) {
            CRGTLog.e(TAG, t.getMessage());
            return;
        }
        mIsSdkLibraryLoaded = true;
    }

    /**
     * System.loadLibrary maps this to libPelmelix-2.2.0.so on Android.
     */
    public static final String PELMELIX_LIB_NAME = "Pelmelix-2.2.0";
}
