/*
 * Reads SIM and airplane-mode state from Android system services and catches every exception, so
 * callers always get a value. getNetworkOperatorCode returns the SIM operator code only when
 * hasSIM is true. hasSIM in turn needs airplane mode off and a SIM in the READY state. In every
 * other case the result is an empty string.
 */
package com.telsalia.ilife.http.kit.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telsalia.ilife.xlog.CRGTLog;

public class SimUtil {

    /**
     * Any exception thrown while getting the telephony service or the operator leaves the result
     * empty rather than reaching the caller.
     */
    @SuppressLint("MissingPermission")
    public static String getNetworkOperatorCode(Context context) {
        String networkOperatorCode = "";
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (hasSIM(context)) {
                networkOperatorCode = telManager.getSimOperator();
            } else {
                networkOperatorCode = "";
            }
        } catch (Exception e) {
            networkOperatorCode = "";
        }
        return networkOperatorCode;
    }

    /**
     * Airplane mode is checked first, so a SIM that reports READY while airplane mode is on still
     * counts as absent. Lookup errors are logged and give false.
     */
    public static boolean hasSIM(Context context) {
        // 判断飞行模式
        if (isAirplaneModeOn(context)) {
            return false;
        }

        boolean ret = false;
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int state = telManager.getSimState();
            if (state == TelephonyManager.SIM_STATE_READY) {
                ret = true;
            }
        } catch (Exception exception) {
            CRGTLog.printErrStackTrace("hasSIM", exception);
        }
        return ret;
    }

    public static boolean isAirplaneModeOn(Context context) {
        boolean isAirFlightmode = false;
        try {
            //获取飞行模式值
            int isAirMode = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
            isAirFlightmode = isAirMode != 0;
        } catch (Exception exception) {
            CRGTLog.printErrStackTrace("isAirplaneModeOn", exception);
        }
        return isAirFlightmode;
    }
}
