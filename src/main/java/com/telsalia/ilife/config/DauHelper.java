package com.telsalia.ilife.config;

import android.app.Activity;
import android.text.TextUtils;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.common.AppState;
import com.telsalia.ilife.sp.KV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日活上报：每个自然日第一次进入前台时上报一次
 */
public class DauHelper {
    public static final String EVENT_DAU = "o_customize_common_dau";
    public static final String KEY_LAST_DAU_DAY = "last_dau_day";
    public static final String PREFIX = "dau_";

    public static void init() {
        AppState.addAppStateEventListener("dau", new AppState.EventListener() {
            @Override
            public void onAppEnter(Activity activity) {
                reportIfNewDay();
            }

            @Override
            public void onAppExit(Activity activity) {
            }
        });
        if (AppState.isAppForeground()) {
            reportIfNewDay();
        }
    }

    /**
     * Reports at most once per calendar day; returns whether it reported.
     */
    public static synchronized boolean reportIfNewDay() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String last = KV.INSTANCE.getString(KEY_LAST_DAU_DAY, PREFIX, "");
        if (TextUtils.equals(today, last)) {
            return false;
        }
        KV.INSTANCE.save(KEY_LAST_DAU_DAY, PREFIX, today);
        ReportStartService.realTimeEvent(EVENT_DAU);
        return true;
    }
}
