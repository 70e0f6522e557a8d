/*
 * Wraps a preference file named setting_store, obtained from the DatabaseService that
 * PiSessionManager returns for service 9. getInstance creates the single instance on first use,
 * and every getter and putter after that goes through the same mPref. Booleans default to false
 * and longs to 0 when a key has never been stored.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.utils;

import com.telsalia.ilife.plugin.sessionmanager.fg.PiSessionManager;
import com.telsalia.ilife.sp.IPreferenceService;

import unnamed.DatabaseService;

public class SettingStore {
    public IPreferenceService mPref;
    /**
     * Stays null until the first getInstance call builds it.
     */
    public static SettingStore mInstance;
    public static final String storeFileNams = "setting_store";
    public static final String SETTING_SUCCESS_PULL_MESSAGE = "last_success_pull_message"; // 上次刷新消息成功的时间戳
    public static final String SETTING_HAS_CLICKED_RED_TIP = "has_clicked_red_tips"; // 【知道了】点击状态
    public static final String SETTING_LAST_CHECK_UPDATE_TIME = "last_check_update_time"; // 上次检查更新的时间戳

    /**
     * Throws ClassCastException if service 9 is not a DatabaseService.
     */
    public SettingStore() {
        DatabaseService dbService = (DatabaseService)PiSessionManager.getInstance()
                .getMeriService(9);
        mPref = dbService.getPreferenceService(storeFileNams);
    }

    public static SettingStore getInstance() {
        if (mInstance == null) {
            mInstance = new SettingStore();
        }
        return mInstance;
    }

    public boolean getBoolean(String key) {
        return mPref.getBoolean(key, false);
    }

    public String getString(String key) {
        return mPref.getString(key);
    }

    public long getLong(String key) {
        // A key that was never written reads as 0.
        return getLong(key, 0);
    }

    public long getLong(String key, long defaltValue) {
        return mPref.getLong(key, defaltValue);
    }

    public void putBoolean(String key, boolean obj) {
        mPref.putBoolean(key, obj);
    }

    public void putString(String key, String obj) {
        mPref.putString(key, obj);
    }

    public void putLong(String key, long obj) {
        mPref.putLong(key, obj);
    }

    /**
     * 是否关闭系统通知栏提示
     */
    public static final String CLOSE_NOTIFICATION_TIP = "close_notification_tip";

    /**
     * Reads false until putCloseNotificationTip(true) has been stored.
     */
    public boolean getCloseNotificationTip() {
        return getBoolean(CLOSE_NOTIFICATION_TIP);
    }

    public void putCloseNotificationTip(boolean closed) {
        putBoolean(CLOSE_NOTIFICATION_TIP, closed);
    }


}
