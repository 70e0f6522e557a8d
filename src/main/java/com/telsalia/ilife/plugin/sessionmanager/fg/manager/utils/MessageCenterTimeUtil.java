/*
 * Turns a message timestamp into a display label. A cascade of checks runs from the most recent
 * case to the oldest, and the first match wins. Labels come from plugin string resources, with
 * dates formatted by SettingUtils.timeStampToStr. Both calendars use the device's default time
 * zone.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.utils;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.sessionmanager.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 消息列表时间：
 * 一分钟内：刚刚
 * （1个小时内）xx分钟前
 * 当天：今天 xx:xx
 * 本星期内：周一 xx:xx
 * 本年：MM/dd
 * 跨年：yyyy/MM/dd
 */

public class MessageCenterTimeUtil {
    public static String getWeekOfDate(Calendar date) {
        String[] weekDaysName = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the array.
        // Monday, value 2, maps to index 1.
        int dayOfWeek = date.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }
        return weekDaysName[dayOfWeek];
    }

    /**
     * 消息列表当中的时间显示逻辑
     *
     * @param timeMillis 时间戳
     * @return string
     */
    public static String toFormatTimeStr(long timeMillis) {
        // 初始化日历类
        Calendar rightNow = Calendar.getInstance();

        // 使用long初始化日历
        Calendar dat2 = Calendar.getInstance();
        rightNow.setTime(new Date(System.currentTimeMillis()));
        dat2.setTime(new Date(timeMillis));

        // 计算时间差(单位 秒)
        long timeDiff = (System.currentTimeMillis() - timeMillis) / 1000;
        String timeResult;
        // A timestamp in the future gives a negative difference, so it also lands here.
        if (timeDiff < 60) { // 刚刚
            timeResult = ResUtil.getPluginString(R.string.setting_just);
        } else if (timeDiff < 60 * 60) { // xx分钟前
            // Integer division floors the minutes: 150 seconds shows as 2 plus the suffix.
            timeResult = timeDiff / 60 + ResUtil.getPluginString(R.string.setting_minute_ago);
        } else if (timeDiff < 60 * 60 * 24 && rightNow.get(Calendar.DAY_OF_MONTH)
                == dat2.get(Calendar.DAY_OF_MONTH)) { // 当天
            // Both conditions are needed because only the day of the month is compared. Less than
            // 24 hours with the same day number means the same calendar day.
            timeResult = ResUtil.getPluginString(R.string.setting_today)
                    + " " + SettingUtils.timeStampToStr(timeMillis, "HH:mm");
        } else if (timeDiff < 60 * 60 * 24 * 7
                && rightNow.get(Calendar.WEEK_OF_YEAR)
                == dat2.get(Calendar.WEEK_OF_YEAR)) { // 本星期内
            // WEEK_OF_YEAR follows the locale's first day of the week, so which days count as this
            // week depends on the locale.
            timeResult = getWeekOfDate(dat2)
                    + " " + SettingUtils.timeStampToStr(timeMillis, "HH:mm");
        } else if (rightNow.get(Calendar.YEAR) == dat2.get(Calendar.YEAR)) { // 本年
            timeResult = SettingUtils.timeStampToStr(timeMillis, "MM/dd");
        } else {
            timeResult = SettingUtils.timeStampToStr(timeMillis, "yyyy/MM/dd");
        }
        return timeResult;
    }
}
