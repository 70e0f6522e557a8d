/*
 * Initializes Umeng analytics with a channel, using automatic page collection, and records named
 * events by count.
 */
package com.obvidor.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

public class UmengUtils {
    public static void init(Context context, String channel) {
        // Setup and the app-start event happen only in the main process; other processes skip
        // both.
        if (UMUtils.isMainProgress(context)) {
            UMConfigure.setLogEnabled(true);
            UMConfigure.init(context.getApplicationContext(),"YOUR_UMENG_APP_KEY", channel,
                    UMConfigure.DEVICE_TYPE_PHONE, null);
            //目前默认采用autoPageStart
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            //把进程相关的统计信息从要统计的日志数据中删除掉。
            UMConfigure.setProcessEvent(false);
            // Sent once per main-process init, after configuration is done.
            reportEvent(context,"s_app_start");
        }
    }

    //统计事件发生次数
    public static void reportEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }
}
