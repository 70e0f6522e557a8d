package cn.zenbedex.android.core.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

/** Static readers of hardware, system and network facts for the profile. */
public final class DeviceCollector {

    private DeviceCollector() {
    }

    public static String getBuildProperties() {
        return DeviceInfo2.getBuildProps();
    }

    public static String getConnectivityInfo(Context context, ConnectivityManager connectivityManager) {
        return DeviceInfo2.getNetworkType(context, connectivityManager);
    }

    public static String getCpuInfo() {
        return DeviceInfo2.joinValues(Build.HARDWARE, Runtime.getRuntime().availableProcessors(),
                Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
    }

    public static String getDisplayInfo(Context context) {
        if (context == null) return "";
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return DeviceInfo2.joinValues(dm.widthPixels, dm.heightPixels, dm.densityDpi, dm.density);
    }

    public static String getHardwareInfo() {
        return DeviceInfo2.joinValues(Build.HARDWARE, Build.BOARD, Build.MANUFACTURER);
    }

    public static String getKernelInfo() {
        String version = System.getProperty("os.version");
        return version == null ? "" : version;
    }

    public static String getPackageInfo(Context context) {
        return DeviceHelper.packageVersion(context);
    }

    public static String getRuntimeInfo() {
        Runtime rt = Runtime.getRuntime();
        return DeviceInfo2.joinValues(rt.maxMemory(), rt.totalMemory(), rt.freeMemory(), System.getProperty("java.vm.version"));
    }

    public static String getStorageInfo() {
        try {
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            return DeviceInfo2.joinValues(fs.getTotalBytes(), fs.getAvailableBytes());
        } catch (Exception e) {
            return DeviceInfo2.getStorageInfo();
        }
    }

    public static String getSystemInfo() {
        return DeviceInfo2.joinValues(Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Build.VERSION.INCREMENTAL);
    }

    public static String getSystemProperties() {
        return DeviceInfo2.getIdentifierInfo();
    }

    public static String getWifiAddress(Context context, WifiManager wifiManager) {
        return DeviceInfo2.getWifiDetails(context, wifiManager);
    }

    public static Object getWifiInfo(Context context, WifiManager wifiManager) {
        return DeviceInfo2.getWifiScanResults(context, wifiManager);
    }
}
