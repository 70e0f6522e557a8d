/*
 * Context extensions that read this app's own package data; both catch any Throwable, log its
 * message, and return a fallback, an empty string for the version name and null for meta-data.
 */
package com.telsalia.android.wifi.utils

import android.content.Context
import android.content.pm.PackageManager
import com.telsalia.ilife.xlog.CRGTLog

fun Context.getAppVersionName(): String {
    try {
        return packageManager.getPackageInfo(packageName, 0).versionName
    } catch (t: Throwable) {
        CRGTLog.e("ApplicationUtil", t.message)
        return ""
    }
}

/**
 * 获取AndroidManifest中的meta-data配置值
 * @param metaKey key值
 */
fun Context.getMetaValue(metaKey: String): String? {
    try {
        // Also yields null when the manifest has no meta-data bundle or the key is absent.
        val ai = packageManager.getApplicationInfo(
            packageName,
            PackageManager.GET_META_DATA
        ) ?: return null
        return ai.metaData?.getString(metaKey)
    } catch (t: Throwable) {
        CRGTLog.e("ApplicationUtil", t.message)
        return null
    }
}
