/*
 * Records media business unavailability and reports it through XMediaLog, either at once or after
 * counting repeated failures. The entry point picks a path from a log config switch. The old path
 * counts failures per subName. The new path reports each failure at once, unless the subtype is
 * non-sensitive, in which case it counts per subtype instead. Counters live in the shared static
 * map and are copied into one SharedPreferences file, so they can be reloaded later; the old path
 * stores "firstTime|code|count" strings, while the non-sensitive path stores the item's own JSON
 * form. Every write goes through the lazily created shared editor and is committed at once.
 */
package com.alipay.xmedia.alipayadapter.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.xmedia.alipayadapter.config.AlipayAdapterCloudConfig;
import com.alipay.xmedia.common.biz.cloud.CommonConfigManager;
import com.alipay.xmedia.common.biz.log.Logger;
import com.alipay.xmedia.common.biz.report.XMediaLog;
import com.alipay.xmedia.common.biz.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 多媒体不可用上报记录工具类
 *
 */
public class UnavailableReport {
    public static final String TAG = "UnavailableReport";
    /**
     * try to track unavailble biz
     */
    public static HashMap<String, LogUnAvailbleItem> unAvailbleHashMap = null;

    public static final String BIZ_MEDIA_PREF_NAME = "multimedia_unavailble_pref";
    public static final String BIZ_MEDIA_SEPARATOR = "|";
    /**
     * One editor, reused by every save and remove once it has been created; each change is
     * committed right away.
     */
    public static SharedPreferences.Editor mEditor;

    /**
     * 上报biz不可用，若biz可用则清楚history数据
     */
    public static void UC_MM_BIZ_UNAVAILBLE(String subName, String subcode, String subtype, String result, String size, String time, String extend) {
        // Only the value 1 selects the new path; any other value falls back to the old counting
        // path, which ignores subtype and the extra fields.
        if (CommonConfigManager.getLogConf().uaswitch == 1) {
            UC_MM_BIZ_UNAVAILEBLE_NEW(subName, subcode, subtype, result, size, time, extend);
        } else {
            UC_MM_BIZ_UNAVAILEBLE_OLD(subName, subcode);
        }
    }

    public static synchronized void UC_MM_BIZ_UNAVAILEBLE_OLD(String subName, String subcode) {
        if (unAvailbleHashMap == null) {
            unAvailbleHashMap = new HashMap<String, LogUnAvailbleItem>();
        }

        // A code of "0", in any letter case, means the business works again.
        boolean isAvailble = "0".equalsIgnoreCase(subcode);

        LogUnAvailbleItem item = unAvailbleHashMap.get(subName);
        if (item == null) {
            // On a cache miss the stored counter is reloaded, and a fresh item gets a first time
            // only when this call is a failure.
            item = getFromSp(subName);
            if (item == null) {
                item = new LogUnAvailbleItem(subName, subcode);
                if (!isAvailble) {
                    item.mFirstTime = System.currentTimeMillis();
                }
            }
            unAvailbleHashMap.put(subName, item);
        }

        if (isAvailble) {
            //if is 0, reset item data, and put 2 sp
            if (item.mCount > 0) {
                item.reset();
                saveToSp(subName, item);
            }
            return;
        }

        item.mCode = subcode;
        item.mCount++;
        if (item.mFirstTime == 0) { //check first time
            item.mFirstTime = System.currentTimeMillis();
        }

        // Thresholds are reloaded from cloud config on each failure, so config changes apply to
        // existing counters.
        item.parseConfig(AlipayAdapterCloudConfig.getUnAvailbleConfig(subName));
        /** check if need to report **/
        if (item.checkUnAvailble()) {
            // Resetting before the save below makes the stored counter start over after a report.
            item.reset();
            reportUnAvailbleBiz(subName, subcode, null);
        }
        //always save to sp
        saveToSp(subName, item);
    }

    public static void UC_MM_BIZ_UNAVAILEBLE_NEW(String subName, String subcode, String subtype, String result, String size, String time, String extend) {
        // Empty names and success codes are dropped here without any report.
        if (TextUtils.isEmpty(subName) || "0".equalsIgnoreCase(subcode)) {
            return;
        }
        // 非敏感上报
        if (checkNonSensitiveSwitch() && LogUnAvailbleItem.isNonSensitive(subtype)) {
            reportNonSensitiveUnAvailbleBiz(subName, subcode, subtype, result, size, time, extend);
            return;
        }

        // Sensitive failures are not counted: each call builds a one-off item and reports its code
        // with the five extra fields.
        LogUnAvailbleItem item = new LogUnAvailbleItem(subName, subcode);
        addExtraToItem(subtype, result, size, time, extend, item);
        reportUnAvailbleBiz(item.mSubName, item.mCode, item.getExtra());
    }

    public static void addExtraToItem(String subtype, String result, String size, String time, String extend, LogUnAvailbleItem item) {
        if (item != null) {
            item.putToExtra("subtype", subtype);
            item.putToExtra("result", result);
            item.putToExtra("size", size);
            item.putToExtra("time", time);
            item.putToExtra("extend", extend);
        }
    }

    public static boolean checkNonSensitiveSwitch() {
        return CommonConfigManager.getLogConf().uaNewSwitch == 1;
    }

    /**
     * Counts non-sensitive failures per subtype and reports once the item's check passes, then
     * forgets the counter; until then the item is saved as JSON. Exceptions are logged and
     * swallowed, so a failed count never reaches the caller.
     */
    public static synchronized void reportNonSensitiveUnAvailbleBiz(String subName, String subcode, String subtype, String result, String size, String time, String extend) {
        if (TextUtils.isEmpty(subName)) {
            return;
        }
        if (TextUtils.isEmpty(subtype) || "0".equalsIgnoreCase(subcode)) {
            return;
        }
        if (unAvailbleHashMap == null) {
            unAvailbleHashMap = new HashMap<String, LogUnAvailbleItem>();
        }

        try {
            synchronized (unAvailbleHashMap) {
                LogUnAvailbleItem item = unAvailbleHashMap.get(subtype);
                if (item == null) {
                    item = getUnAvailbleItemFromSp(subtype);
                    if (item == null) {
                        item = new LogUnAvailbleItem(subName, subcode);
                    }
                    // A reloaded or new item takes the latest code and extras, replacing those
                    // stored earlier.
                    item.mCode = subcode;
                    addExtraToItem(subtype, result, size, time, extend, item);
                    unAvailbleHashMap.put(subtype, item);
                } else {
                    // 仅更新错误码和扩展信息
                    item.mCode = subcode;
                    addExtraToItem(subtype, result, size, time, extend, item);
                }
                // 处理上报
                item.mCount++;
                if (item.mFirstTime == 0) { //check first time
                    item.mFirstTime = System.currentTimeMillis();
                }
                // 从日志配置获取最小时间和最小数量
                item.mMinTime = CommonConfigManager.getLogConf().reportPeriod;
                item.mMinCount = CommonConfigManager.getLogConf().maxErrorCount;

                if (item.checkUnAvailble()) {
                    // 上报后移除item
                    reportUnAvailbleBiz(item.mSubName, item.mCode, item.getExtra());
                    // Removing the item from both memory and preferences means the next failure of
                    // this subtype starts a new count from zero.
                    unAvailbleHashMap.remove(subtype);
                    removeUnAvailbleItemFromSp(subtype);
                    return;
                }
                // check没通过则保存到本地
                saveUnAvailbleItemToSp(subtype, item);
            }
        } catch (Exception e) {
            Logger.E(TAG, e, "reportNonSensitiveUnAvailbleBiz exp!");
        }
    }

    public static void reportUnAvailbleBiz(String subName, String subcode, Map<String, String> extra) {
        XMediaLog.reportUnavailable("BIZ_MEDIA", subName, subcode, extra);
    }

    /**
     * Parses the old "firstTime|code|count" format; for example "1000|5|3" gives first time 1000,
     * code "5" and count 3. A missing field, a bad number or any other exception yields null, so
     * the caller starts a new counter.
     */
    public static LogUnAvailbleItem getFromSp(String subName) {
        if (TextUtils.isEmpty(subName)) {
            return null;
        }
        LogUnAvailbleItem item = null;
        try {
            Context context = AppUtils.getApplicationContext();
            SharedPreferences sp = context.getSharedPreferences(BIZ_MEDIA_PREF_NAME, Context.MODE_PRIVATE);
            String jsonStr = sp.getString(subName, "");
            if (!TextUtils.isEmpty(jsonStr)) {
                // The pipe is escaped because split takes a regular expression.
                String[] s = jsonStr.split("\\|");
                item = new LogUnAvailbleItem(subName, s[1]);
                item.mCount = Integer.valueOf(s[2]);
                item.mFirstTime = Long.valueOf(s[0]);
            }

        } catch (Exception e) {
        }

        return item;
    }

    /**
     * Reads the JSON form written by saveUnAvailbleItemToSp; any exception while reading or
     * converting is swallowed and yields null.
     */
    public static LogUnAvailbleItem getUnAvailbleItemFromSp(String subName) {
        if (TextUtils.isEmpty(subName)) {
            return null;
        }
        LogUnAvailbleItem item = null;
        try {
            Context context = AppUtils.getApplicationContext();
            SharedPreferences sp = context.getSharedPreferences(BIZ_MEDIA_PREF_NAME, Context.MODE_PRIVATE);
            String jsonStr = sp.getString(subName, "");
            if (!TextUtils.isEmpty(jsonStr)) {
                item = LogUnAvailbleItem.convertToItem(jsonStr);
            }
        } catch (Exception e) {
        }
        return item;
    }

    public static void removeUnAvailbleItemFromSp(String subName) {
        if (TextUtils.isEmpty(subName)) {
            return;
        }
        // The editor is created here if no save has run yet; commit writes synchronously.
        if (mEditor == null) {
            Context context = AppUtils.getApplicationContext();
            SharedPreferences sp = context.getSharedPreferences(BIZ_MEDIA_PREF_NAME, Context.MODE_PRIVATE);
            mEditor = sp.edit();
        }
        mEditor.remove(subName);
        mEditor.commit();
    }

    public static void saveToSp(String subName, LogUnAvailbleItem item) {
        if (TextUtils.isEmpty(subName)) {
            return;
        }
        if (item == null) {
            return;
        }
        Context context = AppUtils.getApplicationContext();
        if (mEditor == null) {
            SharedPreferences sp = context.getSharedPreferences(BIZ_MEDIA_PREF_NAME, Context.MODE_PRIVATE);
            mEditor = sp.edit();
        }

        // Field order must match the indexes getFromSp reads: first time, code, count.
        String str = item.mFirstTime + BIZ_MEDIA_SEPARATOR + item.mCode + BIZ_MEDIA_SEPARATOR + item.mCount;
        mEditor.putString(subName, str);
        mEditor.commit();
    }

    public static void saveUnAvailbleItemToSp(String subName, LogUnAvailbleItem item) {
        if (TextUtils.isEmpty(subName)) {
            return;
        }
        if (item == null) {
            return;
        }
        Context context = AppUtils.getApplicationContext();
        if (mEditor == null) {
            SharedPreferences sp = context.getSharedPreferences(BIZ_MEDIA_PREF_NAME, Context.MODE_PRIVATE);
            mEditor = sp.edit();
        }

        // This goes into the same preference file as the old format, under the key the caller
        // passes, which is the subtype on the non-sensitive path.
        mEditor.putString(subName, item.convertToJson());
        mEditor.commit();
    }

}
