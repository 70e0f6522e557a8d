/*
 * Keeps the alarm list as a JSON string in a preference file chosen per account. The logged-in
 * user's mobile number picks the file and is remembered in a separate file, so that when logged
 * out the last remembered number still picks the same file.
 */
package com.telsalia.ilife.plugin.trip.storage.sp;

import android.text.TextUtils;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.sp.IPreferenceService;
import com.obvidor.service.ServiceCenter;

import unnamed.DatabaseService;

/**
 * 存储闹铃的配置，以手机号码唯一标识，未登录时使用上次记录的手机号
 */
public final class TripAlarmSp {

    public static final String SP_NAME = "ALARM_CONFIG";
    public static final String SP_PHONE_NAME = "PHONE_CONFIG";
    public static final String ALARM_LIST = "ALARM_LIST";
    public static final String ALARM_PHONE = "ALARM_PHONE";
    public static final String STRING_DEF_VALUE = "";

    /**
     * Opens the alarm preference file named ALARM_CONFIG plus an underscore and a tag, so a mobile
     * of abc gives ALARM_CONFIG_abc.
     */
    public static IPreferenceService getReallyCache(){

        String tag = "_";
        IPreferenceService service = null;

        if(AccountTools.isLogin()) {
            String mobile = AccountTools.getMobile();
            tag = TextUtils.isEmpty(mobile) ? "_" : mobile;
            // This must run while logged in so the logged-out branch can find this account's file
            // again.
            upDataCurrentTag(tag);
            service = ((DatabaseService) ServiceCenter.getService(9)).
                    getPreferenceService(String.format("%s_%s", SP_NAME, tag));
        } else {
            // Before any login was recorded, the tag is getCurrentTag's default value.
            tag = getCurrentTag();
            service = ((DatabaseService) ServiceCenter.getService(9)).
                    getPreferenceService(String.format("%s_%s", SP_NAME, tag));
        }
        return service;
    }


    public static void setAlarmList(String json) {
        getReallyCache().putString(ALARM_LIST, json);
    }

    public static String getAlarmList() {
        return getReallyCache().getString(ALARM_LIST, STRING_DEF_VALUE);
    }

    public static String getCurrentTag(){
        return ((DatabaseService) ServiceCenter.getService(9)).
                getPreferenceService(SP_PHONE_NAME).getString(ALARM_PHONE,STRING_DEF_VALUE);
    }

    public static void upDataCurrentTag(String mobile){
        ((DatabaseService) ServiceCenter.getService(9)).
                getPreferenceService(SP_PHONE_NAME).putString(ALARM_PHONE,mobile);
    }
}
