/*
 * Collects device, build, screen, network and app details for analytics through static methods;
 * every method that needs a Context reads the shared appContext, so init must be called before any
 * of them. Several results are cached in static fields: screen size and the serial-derived ID are
 * kept once non-empty, and uid and token are read from the emovie_dev preferences until a
 * non-empty value turns up. When data is unavailable, the lookups fall back to an empty string,
 * null or Configuration.UI_MODE_TYPE_UNDEFINED, depending on the method.
 */
package com.ralrotra.reader.wo.analytics;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.UUID;

/**
 * 设备信息
 *
 */
@SuppressLint("HardwareIds")
public class DeviceInfo2 {
    /**
     * Set by init and held for the life of the process, so passing an Activity keeps that Activity
     * referenced.
     */
    public static Context appContext;

    public static String deviceIdCache;
    public static String screenSizeCache;
    /**
     * uid and token start as empty strings; while a cache is empty, its getter reads preferences
     * again on each call.
     */
    public static String uidCache = "";
    public static String tokenCache = "";
    public static final String UID_PREF_KEY = "uid_new";
    public static final String TOKEN_PREF_KEY = "token_new";
    public static final String PREFS_NAME = "emovie_dev";

    /**
     * 保存Context实例, 供本类其他方法使用.<br>
     * 该方法不会释放Context.<br>
     *
     * @param context 可以接收Activity或Application的Context实例.
     */
    public static void init(Context context) {
        appContext = context;
    }

    /**
     * 获取设备品牌.<br> 比如Nexus系列, 三星s系列的品牌均为"google"和"samsung".
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * @return 如果无法获取到有效字段, 则返回空字符串.
     */
    public static String getDeviceId2() {
        // Returns "" in three cases: READ_PHONE_STATE is not granted, getDeviceId throws a
        // SecurityException, or it returns null.
        String deviceId = "";
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = SystemServices.getTelephonyManager(appContext);
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                DebugLog.logThrowable(e);
                deviceId = "";
            }
        }

        return deviceId == null ? "" : deviceId;
    }

    /**
     * @return 如果无法获取到有效字段, 则返回null.
     */
    public static String getMacAddress() {
        WifiManager wifiManager = SystemServices.getWifiManager(appContext);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return null;
        }

        String macAddress = wifiInfo.getMacAddress();
        if (macAddress != null) {
            // Colons are stripped, e.g. "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; a null address
            // is returned as null.
            macAddress = macAddress.replace(":", "");
        }

        return macAddress;
    }

    /**
     * @return 如果无法获取到有效字段, 则返回null.
     */
    public static String getScreenSize() {
        // Cached once filled; while it is still empty (no WindowManager or an exception), each
        // call retries the lookup. The value is width then height in pixels, e.g. "1080x1920".
        if (TextUtils.isEmpty(screenSizeCache)) {
            try {
                WindowManager windowManager = SystemServices.getWindowManager(appContext);
                if (null != windowManager) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(metrics);
                    screenSizeCache = metrics.widthPixels + "x" + metrics.heightPixels;
                }
            } catch (Exception e) {
                DebugLog.logThrowable(e);
            }
        }

        return screenSizeCache;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 返回操作系统的版本字符串.
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 返回当前设备的UI模式类型.现在支持的类型有如下：<br> {@link
     * Configuration#UI_MODE_TYPE_NORMAL};<br> {@link Configuration#UI_MODE_TYPE_DESK};<br> {@link
     * Configuration#UI_MODE_TYPE_CAR};<br> {@link Configuration#UI_MODE_TYPE_TELEVISION};<br> {@link
     * Configuration#UI_MODE_TYPE_APPLIANCE};<br> {@link Configuration#UI_MODE_TYPE_WATCH};<br>
     * {@link Configuration#UI_MODE_TYPE_VR_HEADSET}<br>
     */
    public static String getUiModeType() {
        UiModeManager manager = (UiModeManager) appContext.getSystemService(Context.UI_MODE_SERVICE);
        if (manager != null) {
            // The mode type int is returned as decimal text, with UI_MODE_TYPE_UNDEFINED as the
            // fallback when the service is missing.
            return String.valueOf(manager.getCurrentModeType());
        }
        return String.valueOf(Configuration.UI_MODE_TYPE_UNDEFINED);
    }

    /**
     * 根据硬件信息和序列号生成设备标识.
     */
    @SuppressLint("MissingPermission")
    public static String getSerialId() {
        if (TextUtils.isEmpty(deviceIdCache)) {

            String serial = "";
            // Seven digits follow "35", each the length of one Build field modulo 10; e.g. BRAND
            // "google" (6 letters) contributes 6, and a 12-letter MODEL contributes 2.
            String hardwareIds =
                "35" +
                    Build.BOARD.length() % 10 +
                    Build.BRAND.length() % 10 +
                    Build.CPU_ABI.length() % 10 +
                    Build.DEVICE.length() % 10 +
                    Build.MANUFACTURER.length() % 10 +
                    Build.MODEL.length() % 10 +
                    Build.PRODUCT.length() % 10;
            try {
                // Starts from the SERIAL field read by reflection; on Android O and later,
                // Build.getSerial() replaces it, and that call can throw SecurityException without
                // the phone-state permission. Any exception sets serial to "serial".
                serial = Build.class.getField("SERIAL").get(null).toString();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    serial = Build.getSerial();
                }
                deviceIdCache = new UUID(hardwareIds.hashCode(), serial.hashCode()).toString();
            } catch (Exception exception) {
                serial = "serial";
                deviceIdCache = new UUID(hardwareIds.hashCode(), serial.hashCode()).toString();
            } finally {
                // The finally block rebuilds the ID from whatever serial holds at this point, so
                // the cache always reflects the last assigned serial; both int hash codes are
                // widened to the UUID's two long halves.
                deviceIdCache = new UUID(hardwareIds.hashCode(), serial.hashCode()).toString();
            }
        }

        return deviceIdCache;
    }

    public static String getUid() {
        if (TextUtils.isEmpty(uidCache)) {
            SharedPreferences preferences = appContext
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // A missing key yields "", which leaves the cache empty, so later calls read
            // preferences again.
            uidCache = preferences.getString(UID_PREF_KEY, "");
        }
        return uidCache;
    }

    public static String getToken() {
        if (TextUtils.isEmpty(tokenCache)) {
            SharedPreferences preferences = appContext
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            tokenCache = preferences.getString(TOKEN_PREF_KEY, "");
        }
        return tokenCache;
    }

    public static String getAppVersionName() {
        String appVersionName;
        try {
            appVersionName =
                appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any lookup failure, including a missing package, yields an empty string after the
            // stack trace is printed.
            appVersionName = "";
        }

        return appVersionName;
    }

    public static Boolean hasLightSensor() {
        SensorManager sensorManager = (SensorManager) appContext
            .getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        // True when the SensorManager reports a default TYPE_LIGHT sensor.
        return sensor != null;
    }

    @NonNull
    public static String getAndroidId() {
        String androidId;
        try {
            // "android_id" is the Settings.Secure.ANDROID_ID key; any exception is logged through
            // DebugLog and turns into "".
            androidId = Settings.Secure.getString(appContext.getContentResolver(), "android_id");
        } catch (Exception e) {
            DebugLog.logThrowable(e);
            androidId = "";
        }

        return androidId;
    }
}
