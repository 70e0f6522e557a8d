/*
 * Persists small trip-related flags and counters in a single preference store named by SP_NAME.
 * Every method fetches that store afresh through ServiceCenter.getService(9) and DatabaseService,
 * and keeps no state in this class. The stored values fall into four groups: a once-per-period
 * marker, boolean switches keyed by caller-supplied names, a per-account last search value, and
 * two failure counters. Each counter has a one-hour window driven by a stored start time. Fixed
 * keys, travel ids, skip names and account ids all share one key namespace, so a caller-supplied
 * key equal to a fixed key would read or overwrite that entry.
 */
package com.telsalia.ilife.plugin.trip.util;

import android.text.TextUtils;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.sp.IPreferenceService;
import com.obvidor.service.ServiceCenter;

import org.jetbrains.annotations.Nullable;

import unnamed.DatabaseService;

public final class CheckUtil {

    /**
     * Name of the shared preference store used by every method below.
     */
    public static final String SP_NAME = "CHECK_CONFIG";
    public static final String CHECK_TODAY = "CHECK_TODAY_FIRST";
    public static final String STRING_DEF_VALUE = "";
    public static final boolean NoHave = false;
    public static final boolean Have = true;
    public static final String TIP_SHOW = "TIP_SHOW";

    /**
     * Each failure counter is a pair of entries: an int count and a long window start in
     * milliseconds, where 0 means no window is open.
     */
    public static final String TRIP_QR_ERROR = "TRIP_QR";
    public static final String TRIP_QR_TIME = "TRIP_QR_TIME";
    public static final String TRIP_TICKET_ERROR = "TRIP_TICKET_ERROR";
    public static final String TRIP_TICKET_TIME = "TRIP_TICKET_TIME";

    public static final String TRIP_HAS_PERMISSION = "TRIP_HAS_PERMISSION";


    /**
     * 获取当前时间(月日时)
     */
    public static String getCurrentDayValue() {
        return pelmelix.common.internal.utils.DateUtil.formatMMDDHH(System.currentTimeMillis());
    }

    /**
     * 保存当前时间(月日时)
     */
    public static void setTodayCheckValue() {
        DatabaseService databaseService =
                (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService ipreference = databaseService.getPreferenceService(SP_NAME);
        ipreference.putString(CHECK_TODAY, getCurrentDayValue());
    }

    /**
     * 判断保存的时间和当前时间是否一致(月日时一致的情况下就不显示了)
     */
    public static boolean checkToday() {
        // Returns true only when the stored value equals the freshly formatted current value. It
        // is false when nothing was saved yet, because the empty default differs from any
        // formatted time.
        DatabaseService databaseService =
                (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService ipreference = databaseService.getPreferenceService(SP_NAME);
        String saveValue = ipreference.getString(CHECK_TODAY, STRING_DEF_VALUE);
        return TextUtils.equals(saveValue, getCurrentDayValue());
    }

    /**
     * 读取行程月历提示是否已设置
     */
    public static boolean checkTripCalendar() {
        DatabaseService databaseService =
                (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService ipreference = databaseService.getPreferenceService(SP_NAME);
        // Defaults to false until showTripCalendar has stored true under TIP_SHOW.
        boolean saveValue = ipreference.getBoolean(TIP_SHOW, NoHave);
        return saveValue;
    }

    /**
     * 记录指定开关已关闭
     */
    public static void setTripSkipValue(String SKIP) {
        DatabaseService databaseService =
                (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService ipreference = databaseService.getPreferenceService(SP_NAME);
        // Only ever writes true, so nothing in this class switches a skip flag back off.
        ipreference.putBoolean(SKIP, Have);
    }

    /**
     * 侦测是否设置过关闭
     */
    public static boolean checkTripSkipValue(String skip) {
        DatabaseService databaseService =
                (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService ipreference = databaseService.getPreferenceService(SP_NAME);
        return ipreference.getBoolean(skip, NoHave);
    }

    /**
     * 设置权限展示
     */
    public static boolean setHasPermission(boolean HasPermission) {
        DatabaseService databaseService =
                (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService ipreference = databaseService.getPreferenceService(SP_NAME);
        // Returns the result reported by putBoolean, not the value that was passed in.
        return ipreference.putBoolean(TRIP_HAS_PERMISSION, HasPermission);
    }

    /**
     * 取出权限信息
     */
    public static boolean getHasPermission() {
        DatabaseService databaseService =
                (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService ipreference = databaseService.getPreferenceService(SP_NAME);
        return ipreference.getBoolean(TRIP_HAS_PERMISSION, false);
    }

    /**
     * 设置行程月历提示标记
     */
    public static boolean showTripCalendar() {
        DatabaseService databaseService =
                (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService ipreference = databaseService.getPreferenceService(SP_NAME);
        return ipreference.putBoolean(TIP_SHOW, Have);
    }

    public static boolean getTravelInCache(@Nullable String travelId) {
        DatabaseService databaseService =
                (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService ipreference = databaseService.getPreferenceService(SP_NAME);
        // travelId is used directly as the key, so each travel id gets its own boolean entry,
        // false until setTravelInCache marks it.
        return ipreference.getBoolean(travelId, false);
    }

    public static void setTravelInCache(@Nullable String travelId) {
        DatabaseService databaseService =
                (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService ipreference = databaseService.getPreferenceService(SP_NAME);
        ipreference.putBoolean(travelId, true);
    }

    /**
     * 保存当前账号的最近搜索TRACE
     */

    public static void setHistoryTrace(String number) {
        // Without a login there is no account id to key by, so nothing is stored.
        if (!AccountUtil.isLogined()) {
            return;
        }
        DatabaseService databaseService =
                (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService ipreference = databaseService.getPreferenceService(SP_NAME);
        // The key is the current account id, so each account keeps only its latest value and a new
        // call overwrites the previous one.
        ipreference.putString(AccountTools.getAccountId(), number);
    }

    /**
     * 获取最近搜索TRACE
     */

    public static String getHistoryTrace() {
        if (!AccountUtil.isLogined()) {
            return "";
        }
        DatabaseService databaseService =
                (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService ipreference = databaseService.getPreferenceService(SP_NAME);
        return ipreference.getString(AccountTools.getAccountId(), "");
    }


    /**
     * 获取二维码点检错误数量
     */
    public static long getQrErrorCount() {
        DatabaseService databaseService =
                (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService ipreference = databaseService.getPreferenceService(SP_NAME);
        // Stored as an int and widened to long for the caller. It is 0 when no failure has been
        // recorded.
        return ipreference.getInt(TRIP_QR_ERROR, 0);
    }

    /**
     * 点检二维码异常时提升点检错误次数及更新时间
     */

    public static void setQrErrorCount() {
        DatabaseService databaseService =
                (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService ipreference = databaseService.getPreferenceService(SP_NAME);

        // The incremented count is computed up front but only written in the branch where the
        // window is still open.
        int interfaceTime = ipreference.getInt(TRIP_QR_ERROR, 0) + 1;
        long dtime = ipreference.getLong(TRIP_QR_TIME, 0);

        // No open window: start one at the current time with a count of 1.
        if (dtime == 0) {
            //初次失败
            ipreference.putLong(TRIP_QR_TIME, System.currentTimeMillis());
            ipreference.putInt(TRIP_QR_ERROR, 1);
        } else {
            long value = System.currentTimeMillis() - dtime;
            // The window is 3,600,000 ms, one hour. For example, with a stored count of 2 and a
            // start 10 minutes ago, the count becomes 3. With a start 70 minutes ago, both count
            // and start are reset to 0, so the next call opens a fresh window at 1.
            if (value >= 3600 * 1000) {
                //超过1小时初始化次数
                ipreference.putLong(TRIP_QR_TIME, 0);
                ipreference.putInt(TRIP_QR_ERROR, 0);
            } else {
                ipreference.putInt(TRIP_QR_ERROR, interfaceTime);
            }
        }
    }

    /**
     * 点检到检票口异常时提升点检错误次数及更新时间
     */

    public static void setTicketErrorCount() {
        DatabaseService databaseService =
                (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService ipreference = databaseService.getPreferenceService(SP_NAME);
        long time = ipreference.getLong(TRIP_TICKET_TIME, 0);
        int interfaceTime = ipreference.getInt(TRIP_TICKET_ERROR, 0) + 1;
        // Same windowed counting as setQrErrorCount, applied to the TRIP_TICKET_TIME and
        // TRIP_TICKET_ERROR entries.
        if (time == 0) {
            //初次失败
            ipreference.putLong(TRIP_TICKET_TIME, System.currentTimeMillis());
            ipreference.putInt(TRIP_TICKET_ERROR, 1);
        } else {
            long value = System.currentTimeMillis() - time;
            if (value >= 3600 * 1000) {
                //超过1小时初始化次数
                ipreference.putLong(TRIP_TICKET_TIME, 0);
                ipreference.putInt(TRIP_TICKET_ERROR, 0);
            } else {
                ipreference.putInt(TRIP_TICKET_ERROR, interfaceTime);
            }
        }
    }

    /**
     * 获取检票口点检到检票口点检错误数量
     */
    public static long getTicketErrorCount() {
        DatabaseService databaseService =
                (DatabaseService) ServiceCenter.getService(9);
        IPreferenceService ipreference = databaseService.getPreferenceService(SP_NAME);
        return ipreference.getInt(TRIP_TICKET_ERROR, 0);
    }

}
