/*
 * Holds string event ids, each with a comment on what it marks, for push, bubble, permission and
 * pre-push dialog events; the class has only constants and no behavior.
 */
package com.telsalia.ilife.push;

/**
 * Each value equals its constant name in lower case, so keep that pattern when adding ids.
 */
public class EventId {
    /**
     * 推送相关事件
     */
    public static final String S_STATUS_COMMON_6 = "s_status_common_6"; //推送状态

    public static final String C_SHOW_MEMBER_1 = "c_show_member_1"; //展示会员气泡-消息table

    public static final String P_OPEN_COMMON_21 = "p_open_common_21";//开启app-手机通知权限

    public static final String C_CLICK_COMMON_28 = "c_click_common_28"; //点击气泡-消息table

    public static final String C_CLICK_MEMBER_41 = "c_click_member_41"; //点击气泡-受别的机型

    public static final String C_CLICK_COMMON_29 = "c_click_common_29"; //点击气泡去个人中心

    public static final String C_DIALOG_COMMON_2 = "c_dialog_common_2"; //推送前弹窗

    public static final String C_CLICK_COMMON_55 = "c_click_common_55"; //推送前弹窗授权点击
}
