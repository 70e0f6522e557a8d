/*
 * Static helpers that report device and app state: location mode, a permission grant, Bluetooth,
 * Wi-Fi and whether the app may post notifications. The methods share no state and can be called
 * in any order. isNotificationsEnabled picks one of two helpers by SDK level; the older path reads
 * the notification op through reflection using the two name constants. Errors are caught and
 * logged, then mapped to a fixed answer: true for the GPS check and false for the rest.
 */
package com.alibaba.ariver.commonability.core.service;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Description: 设备信息帮助类
 */
public class SystemUtils {

    public static final String TAG = "CommonAbility#SystemUtils";
    /**
     * Name of the AppOpsManager method looked up reflectively with (int, int, String) parameters;
     * if no such method exists, getMethod throws and the notification check returns false.
     */
    public static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    /**
     * Name of the static AppOpsManager field whose int value is the notification op code passed to
     * checkOpNoThrow.
     */
    public static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * 判断GPS是否开启
     */
    public static boolean isGpsEnabled(Context context) {
        // Below API 24, or when reading the setting throws, the method reports enabled, so callers
        // get false only when location mode is read as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 只处理7.0以上版本，以下仍按照默认处理。
            int locationMode;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
                // Any mode other than off counts as enabled; a missing setting yields the default
                // 0, which equals LOCATION_MODE_OFF, so it reads as disabled.
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Throwable throwable) {
                RVLogger.d(TAG, "isGpsSwitchOPen, error,msg=" + throwable);
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * 检查是否有某项权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null context is treated as not granted instead of throwing.
        if (context == null) {
            return false;
        }

        boolean isEnabled = false;
        // Both branches compare against PERMISSION_GRANTED; anything the platform throws is caught
        // and reported as not granted.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isEnabled = (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
            } else {
                isEnabled = (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            }
        } catch (Throwable t) {
            RVLogger.e(TAG, "os rejected this operation");
            isEnabled = false;
        }

        return isEnabled;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // 设备不支持蓝牙时为 null
        if (adapter == null) {
            return false;
        }
        return adapter.isEnabled();
    }

    /**
     * 判断是否WiFi打开
     *
     * @param context The context
     * @return {@code True} if WiFi enabled. {@code False} otherwise.
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing Wi-Fi service is reported as disabled.
        if (wifiManager == null) {
            return false;
        }

        return wifiManager.isWifiEnabled();
    }

    /**
     * 判断是否开启了通知权限
     */
    public static boolean isNotificationsEnabled(Context context) {
        if (context == null) {
            return false;
        }

        // API 24 and later use the NotificationManager call; API 19 to 23 use reflection; anything
        // older falls through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getNotificationsStateCompatApi24(context);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // kitkat 因为缺少API需要使用反射，opsManager.checkOpNoThrow(AppOpsManager.OP_POST_NOTIFICATION, applicationInfo.uid, pkg)
            return getNotificationsEnabledCompatKitkat(context);
        }

        return false;
    }

    /**
     * API < 24 的兼容方式，如果失败 返回false
     *
     * @return True：开启通知权限
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean getNotificationsEnabledCompatKitkat(Context context) {
        try {
            AppOpsManager opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;
            Class appOpsClass;
            // The class object comes from its own name, and the method and field are then looked
            // up by their string names.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW,
                    Integer.TYPE, Integer.TYPE, String.class);
            checkOpNoThrowMethod.setAccessible(true);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            opPostNotificationValue.setAccessible(true);
            // The field is static, so the argument to get is ignored; the boxed value is cast to
            // the int op code.
            Object value = opPostNotificationValue.get(Integer.class);
            int result = (int) checkOpNoThrowMethod.invoke(opsManager,
                    ((int) value), uid, pkg);
            // MODE_ALLOWED gives true and MODE_IGNORED gives false; any other mode is logged and
            // falls through to false.
            if (result == AppOpsManager.MODE_ALLOWED) {
                return true;
            } else if (AppOpsManager.MODE_IGNORED == result) {
                return false;
            } else {
                RVLogger.d(TAG, "getNotificationsEnabledCompatKitkat, result code is " + result);
            }
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "getNotificationsEnabledCompatKitkat", throwable);
        }

        return false;
    }

    /**
     * API >= 24 的兼容方式，如果失败 返回false
     *
     * @return True：开启通知权限
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static boolean getNotificationsStateCompatApi24(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // If the service lookup returns null, the call throws, is caught below, and the method
            // returns false.
            return notificationManager.areNotificationsEnabled();
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "getNotificationsStateCompatApi24", throwable);
        }

        return false;
    }
}
