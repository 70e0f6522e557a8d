/*
 * Initializes the JLibrary entry point on Android P and newer, logging rather than propagating any
 * failure.
 */
package com.telsalia.ilife.common.report;

import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.core.JLibrary;
import com.telsalia.ilife.xlog.CRGTLog;

/**
 * JLibraryHelper
 */
public class JLibraryHelper {

    /**
     * 初始化JLibrary，低于 Android P 时不做处理
     *
     * @param context 上下文
     */
    public static void initJLibrary(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // Catching Throwable keeps errors as well as exceptions from reaching the caller.
        try {
            JLibrary.InitEntry(context);
        } catch (Throwable e) {
            CRGTLog.e("JLibraryHelper", e);
        }
    }

}
