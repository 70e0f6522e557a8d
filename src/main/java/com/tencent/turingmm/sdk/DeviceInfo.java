package com.tencent.turingmm.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * Fills the device and app fields of a ReportRequest.
 */
final class DeviceInfo {
    private DeviceInfo() {
    }

    static void fill(Context ctx, ReportRequest req) {
        req.timestamp = System.currentTimeMillis();
        req.platform = "android";
        try {
            req.deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            req.deviceId = "";
        }
        req.osVersion = Build.VERSION.RELEASE;
        req.model = Build.MODEL;
        req.brand = Build.BRAND;
        req.cpuCount = Runtime.getRuntime().availableProcessors();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            req.ramSize = (int) (mi.totalMem >> 20);
        }
        req.networkType = networkType(ctx);
        req.packageName = ctx.getPackageName();
        req.pid = Process.myPid();
        req.processName = android.app.Application.getProcessName();
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            req.appVersion = pi.versionName;
        } catch (Exception e) {
            req.appVersion = "";
        }
        req.startTime = (int) (android.os.SystemClock.elapsedRealtime() / 1000L);
    }

    private static String networkType(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps == null) {
                return "none";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "wifi";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "mobile";
            }
            return "other";
        } catch (Exception e) {
            return "unknown";
        }
    }
}
