/*
 * Holds the numeric ids of setting entries and a shared set of ids marked for a red-dot hint. The
 * ids fall into a 1000 block and a 2000 block, and addRedTipsId records an id in the static set.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.model;

import java.util.HashSet;

/**
 * 设置项管理帮助类
 */

public class SettingHelper {
    public static final String TAG = "SettingHelper";
    /**
     * Shared by all callers for the life of the process; the HashSet is not itself synchronized,
     * so readers on other threads need the SettingHelper class lock that addRedTipsId holds.
     */
    public static HashSet<Integer> sRedTipsItemIds = new HashSet<>();
    public static final int SETTING_ID_MAIN_PAGE = 1000;
    public static final int SETTING_ID_HISTORY_ROUTE = 1001;
    public static final int SETTING_ID_ORDER_CENTER = 1002;     // 订单中心
    public static final int SETTING_ID_ACOUNT_AUTH = 1003;
    public static final int SETTING_ID_MESSAGE_CENTER = 1004;
    public static final int SETTING_ID_FEEDBACK = 1006;
    public static final int SETTING_ID_TASK_LIST = 1007;
    public static final int SETTING_ID_ACCOUNT_12306_AUTH = 1008; // 12306账号管理
    public static final int SETTING_ID_SERVICE_TEL = 1009;   // 客服电话
    public static final int SETTING_ID_INSURANCE = 1010;   // 保险管理
    public static final int SETTING_ID_COUPONS = 1011;   // 优惠券
    public static final int SETTING_ID_MOVIE_RECORD = 1012; // 电影票历史记录
    public static final int SETTING_ID_GOLDMARKET = 1013;
    public static final int SETTING_ID_BTRAVEL = 1014;    // 乘车单列表
    public static final int SETTING_ID_ABOUT = 2000;
    public static final int SETTING_ID_CHECKUPDATE = 2008;
    public static final int SETTING_ID_LISENCE = 2009;
    public static final int SETTING_ID_PRIVATE = 2010;   // 隐私保护

    public static final int SETTING_ID_INNERUDER = 2011;

    /**
     * 添加函数，记录哪一项需要添加红点
     * @param settingId
     */
    public synchronized static void addRedTipsId(Integer settingId) {
        // Adding an id already present changes nothing, so repeated marks are harmless.
        sRedTipsItemIds.add(settingId);
    }

}
