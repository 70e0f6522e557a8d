package com.telsalia.bbid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.common.AppHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reports the device's box id (the hashed Android id) at most once a day.
 */
public class ReportBBID {
    private static final String SP_NAME = "report_bbid";
    private static final String KEY_LAST_DAY = "last_day";
    private static final String EVENT = "c_report_bbid";

    public void report() {
        Context context = AppHolder.getContext();
        if (context == null) {
            return;
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (today.equals(sp.getString(KEY_LAST_DAY, ""))) {
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("bbid", Integer.toHexString(androidId.hashCode()));
        ReportStartService.reportEvent(EVENT, body);
        sp.edit().putString(KEY_LAST_DAY, today).apply();
    }
}
