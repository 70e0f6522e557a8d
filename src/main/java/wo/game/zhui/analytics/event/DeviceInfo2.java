/*
 * Collects device and app identifiers for analytics from Build constants, system services and a
 * private preferences file, through static methods that share one appContext. setContext must run
 * before any method that reads services, preferences or package data through that context.
 * Resolution, device UUID, uid and token are kept in static fields after lookup, and a lookup is
 * repeated only while its cached value is still empty. The fields are public and unsynchronized,
 * so concurrent first calls may each compute the value.
 */
package wo.game.zhui.analytics.event;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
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

@SuppressLint("HardwareIds")
public class DeviceInfo2 {
    public static final String UID_KEY = "uid_new";
    public static final String TOKEN_KEY = "token_new";
    public static final String PREFS_NAME = "emovie_dev";

    public static Context appContext;
    public static String cachedResolution;
    public static String cachedDeviceId;
    /**
     * Start as empty strings so the first getUid or getToken call reads the preferences file, and
     * an empty stored value keeps being re-read on later calls.
     */
    public static String cachedUid = "";
    public static String cachedToken = "";

    public static void setContext(Context ctx) {
        appContext = ctx;
    }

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
     * Returns the telephony device ID only when READ_PHONE_STATE is granted; a denied permission,
     * a caught SecurityException or a null ID all yield an empty string rather than null.
     */
    public static String getDeviceId3() {
        String s = "";
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager mTelephonyMgr = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                s = mTelephonyMgr.getDeviceId();
            } catch (SecurityException e) {
                StatisticsLog.logThrowable(e);
            }
        }
        return s == null ? "" : s;
    }

    /**
     * Strips colons from the Wi-Fi MAC, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff, and returns
     * null when there is no connection info or no address.
     */
    public static String getMacAddress() {
        WifiManager wifi = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null) {
            String mac = info.getMacAddress();
            if (mac != null) {
                return mac.replace(":", "");
            }
        }
        return null;
    }

    /**
     * Builds a width-x-height string from the default display, such as 1080x2340, and caches it;
     * if the window manager is null or the lookup throws, the cache stays empty, null is returned
     * and the next call tries again.
     */
    public static String getResolution() {
        if (TextUtils.isEmpty(cachedResolution)) {
            try {
                WindowManager windowManager = SystemServices.getWindowManager(appContext);
                if (windowManager != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(metrics);
                    cachedResolution = metrics.widthPixels + "x" + metrics.heightPixels;
                }
            } catch (Exception e) {
                StatisticsLog.logThrowable(e);
            }
        }
        return cachedResolution;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns the mode type as a decimal string, and falls back to the undefined constant's value
     * when the service is unavailable.
     */
    public static String getUiModeType() {
        UiModeManager uiModeManager = (UiModeManager) appContext.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null) {
            return String.valueOf(uiModeManager.getCurrentModeType());
        } else {
            return String.valueOf(Configuration.UI_MODE_TYPE_UNDEFINED);
        }
    }

    /**
     * 获取设备标识，由硬件信息和序列号生成
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceUuid() {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            // The short string is the fixed prefix 35 followed by seven digits, each a build
            // field's length mod 10; a BRAND of length 7 contributes 7 and a MODEL of length 12
            // contributes 2.
            String m_szDevIDShort = "35"
                    + Build.BOARD.length() % 10
                    + Build.BRAND.length() % 10
                    + Build.CPU_ABI.length() % 10
                    + Build.DEVICE.length() % 10
                    + Build.MANUFACTURER.length() % 10
                    + Build.MODEL.length() % 10
                    + Build.PRODUCT.length() % 10;
            String serial = "";
            try {
                // The serial comes from the reflected SERIAL field and is replaced by getSerial on
                // API 26 and later; the UUID takes the prefix string's hash code as its high half
                // and the serial's hash code as its low half.
                serial = Build.class.getField("SERIAL").get(null).toString();
                // API>=26 使用getSerial()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    serial = Build.getSerial();
                }
                cachedDeviceId = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
            } catch (Exception exception) {
                // serial需要一个初始化
                serial = "serial";
                // When either serial read throws, for example a SecurityException from getSerial,
                // the literal serial is hashed instead, so devices with the same prefix string and
                // a failed read get the same UUID.
                cachedDeviceId = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
            } finally {
                // Runs on both paths and recomputes from whatever serial holds by then, so the
                // cached result is based on the final value of serial.
                cachedDeviceId = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
            }
        }
        return cachedDeviceId;
    }

    /**
     * Loaded lazily from the private preferences under UID_KEY; once non-empty it is never
     * re-read, so code that stores a new uid must also reset cachedUid for this method to return
     * it.
     */
    public static String getUid() {
        if (TextUtils.isEmpty(cachedUid)) {
            cachedUid = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(UID_KEY, "");
        }
        return cachedUid;
    }

    /**
     * Same lazy loading and caching rule as getUid, using TOKEN_KEY.
     */
    public static String getToken() {
        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(TOKEN_KEY, "");
        }
        return cachedToken;
    }

    /**
     * 获取APP版本名
     */
    public static String getAppVersionName() {
        // Returns an empty string when the package lookup throws, after printing the stack trace.
        String versionName = "";
        try {
            String pkName = appContext.getPackageName();
            versionName = appContext.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 设备是否支持光感
     */
    public static Boolean hasLightSensor() {
        SensorManager sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
    }

    @NonNull
    public static String getAndroidId() {
        // Starts empty so a failed settings lookup returns an empty string after the exception is
        // logged.
        String id = "";
        try {
            id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            StatisticsLog.logThrowable(e);
        }
        return id;
    }

}
