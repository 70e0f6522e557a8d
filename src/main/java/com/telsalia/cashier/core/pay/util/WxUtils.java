/*
 * Helpers for the payment channels: building a ready IWXAPI, reading manifest meta-data, and
 * formatting a span of milliseconds as hours and minutes.
 */
package com.telsalia.cashier.core.pay.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.telsalia.cashier.CashierConfig;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxUtils {

    public static final long ONE_SECOND = 1000L;
    public static final long ONE_MINUTE = 60 * ONE_SECOND;
    public static final long ONE_HOUR = 60 * ONE_MINUTE;
    public static final long ONE_DAY = 24 * ONE_HOUR;

    /**
     * Returns null in three cases the caller cannot tell apart: the app is not installed, its
     * supported API level is below the fixed minimum, or registration fails. WXPay reports all
     * three as UNINSTALLED.
     */
    public static IWXAPI createWXAPI(Context context) {
        String appKey = CashierConfig.getWXAPPID();
        // The application context is passed, so the SDK object never receives the caller's
        // Activity.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appKey, false);
        if (!iwxapi.isWXAppInstalled()) {
            return null;
        }
        // 检测当前微信版本是否支持支付
        int supportApi = iwxapi.getWXAppSupportAPI();
        if (supportApi < 570425345) {
            return null;
        }
        boolean resultReg = iwxapi.registerApp(null);
        if (!resultReg) {
            return null;
        }
        return iwxapi;
    }

    /**
     * 读取metadata
     *
     * @param context
     * @param key
     * @return
     */
    public static String getAppMetaDataString(Context context, String key, String def) {
        // A missing key, or a value of another type, yields def through Bundle.getString. A failed
        // package lookup is caught and also returns def.
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String value = appInfo.metaData.getString(key, def);
            CRGTLog.d("meta-data", key + " = " + value);
            return value;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return def;
    }

    /**
     * 根据mil转换
     *
     * @param milSecond
     * @return
     */
    public static String remainTime(long milSecond) {
        // Seconds are dropped. For example, 3,900,000 ms gives hour 1 and min 5, so the result is
        // "1小时5分钟". Anything under one minute, or a negative input, gives an empty string.
        int hour = (int) (milSecond / ONE_HOUR);
        int min = (int) (milSecond % ONE_HOUR / ONE_MINUTE);
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        if (min > 0) {
            sb.append(min).append("分钟");
        }
        return sb.toString();
    }

}
