/*
 * Detects the device's ROM by reading system properties through the getprop command and caches the
 * result in static fields. It also reports notification switch state. check runs detection only
 * while sName is null and afterwards just compares against the cache. getName and getVersion
 * trigger it by passing an empty string. Several is* helpers add brand or manufacturer tests on
 * top of check. The switch helpers compare the system notification setting with a value cached in
 * PushConfig, encoded as 1 for on and 2 for off.
 */
package com.telsalia.ilife.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.telsalia.ilife.push.config.PushConfig;
import com.telsalia.ilife.xlog.CRGTLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PushUtil {

    public static final String TAG = "Rom";

    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_VIVO = "VIVO";
    public static final String ROM_FLYME = "FLYME";
    public static final String ROM_SMARTISAN = "SMARTISAN";

    public static final String ROM_QIKU = "QIKU";

    public static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    public static final String KEY_VERSION_EMUI = "ro.build.version.emui";
    public static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    public static final String KEY_VERSION_VIVO = "ro.vivo.os.version";
    public static final String KEY_VERSION_SMARTISAN = "ro.smartisan.version";

    public static String sName;
    public static String sVersion;

    public static boolean check(String rom) {
        if (sName != null) {
            return sName.equals(rom);
        }

        // Keys are probed in a fixed order, and the first non-empty property wins, with its value
        // kept as sVersion. With no match, Build.DISPLAY is searched for ROM_FLYME; failing that,
        // sName becomes the upper-cased manufacturer. For example, manufacturer "acme" gives sName
        // "ACME", so check("ACME") is true.
        if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_MIUI))) {
            sName = ROM_MIUI;
        } else if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_EMUI))) {
            sName = ROM_EMUI;
        } else if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_OPPO))) {
            sName = ROM_OPPO;
        } else if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_VIVO))) {
            sName = ROM_VIVO;
        } else if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_SMARTISAN))) {
            sName = ROM_SMARTISAN;
        } else {
            sVersion = Build.DISPLAY;
            if (sVersion.toUpperCase().contains(ROM_FLYME)) {
                sName = ROM_FLYME;
            } else {
                sVersion = Build.UNKNOWN;
                sName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return sName.equals(rom);
    }

    public static String getName() {
        if (sName == null) {
            check("");
        }
        return sName;
    }

    /**
     * Spawns a getprop process and returns its first output line. That line can be empty or null
     * when nothing is printed, and the method returns null on IOException.
     */
    public static String getProp(String name) {
        String line = null;
        BufferedReader input = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop " + name);


            if (process != null && process.getInputStream() != null) {
                input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                line = input.readLine();
                // The finally block closes the reader again, which is a no-op for an already
                // closed BufferedReader. It also closes the error stream and destroys the process.
                input.close();
            }
        } catch (IOException ex) {
            CRGTLog.e(TAG, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                try {
                    process.getErrorStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                process.destroy();
            }
        }
        return line;
    }

    public static String getVersion() {
        if (sVersion == null) {
            check("");
        }
        return sVersion;
    }

    public static boolean isEmui() {
        return check(ROM_EMUI);
    }

    public static boolean isMiui() {
        return check(ROM_MIUI) || isHyperOs();
    }

    public static boolean isVivo() {
        return check(ROM_VIVO);
    }

    public static boolean isOppo() {
        // Also true for devices matched by isOnePlusDevice or isRealmeDevice, even when the ROM
        // probe named something else.
        return check(ROM_OPPO) || isOnePlusDevice() || isRealmeDevice();
    }

    public static boolean isFlyme() {
        return check(ROM_FLYME);
    }

    public static boolean is360() {
        // check compares the exact cached name, so "360" matches only when the fallback took it
        // from an upper-cased manufacturer.
        return check(ROM_QIKU) || check("360");
    }

    public static boolean isSmartisan() {
        return check(ROM_SMARTISAN);
    }

    public static boolean isSanXingG9350() {
        if (Build.BRAND != null && Build.BRAND.toLowerCase().equals("samsung")) {
            if (Build.MODEL != null && Build.MODEL.contains("G9350")) {
                // Build.VERSION_CODES.O is API level 26, so this is true only for that model on
                // exactly that release.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isHyperOs() {
        // Reads the same property key as KEY_VERSION_MIUI, but spawns a new getprop process on
        // every call instead of using the cache.
        return "Xiaomi".equalsIgnoreCase(Build.BRAND) && !TextUtils.isEmpty(PushUtil.getProp("ro.miui.ui.version.name"));
    }

    public static boolean isOnePlusDevice() {
        String brand = Build.BRAND;
        String manufacture = Build.MANUFACTURER;
        return "OnePlus".equalsIgnoreCase(manufacture) || "OnePlus".equalsIgnoreCase(brand);
    }

    public static boolean isRealmeDevice() {
        String brand = Build.BRAND;
        String manufacture = Build.MANUFACTURER;
        // The manufacturer must match exactly, ignoring case, while the brand only needs to
        // contain the text.
        return "realme".equalsIgnoreCase(manufacture) || brand.toLowerCase().contains("realme");
    }

    public static boolean isPushEnable(Context context) {
        // Both the system notification permission and the app's own switch stored in PushConfig
        // must be on.
        return (NotificationManagerCompat.from(context).areNotificationsEnabled() && PushConfig.getPushSwicthStatus());

    }

    public static boolean isSysPushSwitchChanged(Context context) {
        //系统开关状态  变更了
        int sysSwicthStatus = NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 2;
        NotificationManagerCompat.from(context).areNotificationsEnabled();
        int cachedSwicthStatus = PushConfig.getSysPushSwicthStatus();
        // 0 means no status has been stored yet, which counts as changed, so the caller can record
        // it through updatePushSwitchFromSysChange.
        if (cachedSwicthStatus == 0) {
            return true;
        } else return cachedSwicthStatus != sysSwicthStatus;
    }

    public static void updatePushSwitchFromSysChange(boolean switchOn) {
        PushConfig.setSysPushSwicthStatus(switchOn ? 1 : 2);
    }

    public static boolean isSysPushConfigEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void updatePushConfigFromSysChange(boolean enable) {
        PushConfig.setPushSwicthStatus(enable);
    }

    /**
     * EMUI API 级别不低于 10 且 com.huawei.hwid 版本号不低于 20401300 时支持华为推送
     *
     * @param context
     * @return
     */
    public static boolean isSupportHwPush(Context context) {
        // The API level is read through reflection on SystemProperties.get. Any failure, including
        // a missing or non-numeric value, leaves curVersion at 0 and returns false.
        if (check(PushUtil.ROM_EMUI)) {
            int curVersion = 0;
            try {
                Class singleton = Class.forName("android.os.SystemProperties");
                String str = (String) singleton.getDeclaredMethod("get", new Class[]{String.class}).invoke(singleton, new Object[]{"ro.build.hw_emui_api_level"});
                curVersion = Integer.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (curVersion < 10) {
                return false;
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            int hmsVersionCode = 0;
            try {
                // If the package is missing, hmsVersionCode stays 0 and the result is false. For
                // example, level 10 with versionCode 20401300 gives true, while 20401299 gives
                // false.
                pi = pm.getPackageInfo("com.huawei.hwid", 0);
                if (null != pi) {
                    hmsVersionCode = pi.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            final int MIN_SUPPORT_HMS_VERSION_CODE = 20401300;
            return (hmsVersionCode >= MIN_SUPPORT_HMS_VERSION_CODE);
        }
        return false;
    }
}
