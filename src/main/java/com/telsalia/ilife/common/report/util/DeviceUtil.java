/*
 * Collects device details for reporting: IMEI, UI language, MAC address and SIM operator code.
 * Each getter catches failures and returns an empty string instead of throwing, so a missing
 * permission, an unsuitable API level or a failing system call all give "". The IMEI and operator
 * lookups both get their TelephonyManager from getTManager, and the MAC address comes straight
 * from MacUtil.
 */
package com.telsalia.ilife.common.report.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.telsalia.android.tools.MacUtil;

import java.util.Locale;

public class DeviceUtil {
    /**
     * IMEI号（在AndroidQ上获取不到）
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        // Throwable is caught, not just Exception, so a SecurityException or an error from the
        // telephony call also ends in the empty-string return.
        try {
            //AndroidP以上的系统版本获取不到IMEI编号
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tManager = getTManager(context);
                    if (tManager != null) {
                        String imei = tManager.getDeviceId();
                        if (!TextUtils.isEmpty(imei)) {
                            imei = imei.trim();
                            // An ID with nothing left after removing dashes and zeros counts as
                            // missing. For example, "00000000000000" becomes "" and falls through
                            // to return "", while "35-120-7" is returned trimmed but otherwise
                            // unchanged.
                            String imeiTemp = imei.replace("-", "").replace("0", "");
                            if (!TextUtils.isEmpty(imeiTemp)) {
                                return imei;
                            }
                        }
                    }

                }
            }
        }catch (Throwable e) {

        }
        return "";
    }

    /**
     * 语言
     */
    public static String getLang(Context context) {
        // Starts as "" so that an exception while reading the configuration still returns an empty
        // language code.
        String lang = "";
        try {
            Locale locale = context.getResources().getConfiguration().locale;
            lang = locale.getLanguage();
        } catch (Exception e) {
        }
        return lang;
    }

    public static String getMac(Context context) {
        return MacUtil.getMac();
    }

    /**
     * SIM卡运营商
     */
    public static String getNetworkOperatorCode(Context context) {
        //获取sim卡的状态
        try {
            // The airplane-mode flag is read through Settings.System using the Global key name,
            // with 0 as the default. When the flag is on, "" is returned before telephony is
            // queried.
            boolean open = Settings.System.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            if (open) {
                return "";
            }
            TelephonyManager tm = getTManager(context);
            // The operator code is read only when the SIM reports READY. An absent, locked or
            // unknown SIM falls through to "".
            if(null != tm && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                String operator = tm.getSimOperator();
                return operator;
            }
        } catch (Exception e) {

        }
        return "";
    }

    public static TelephonyManager getTManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
