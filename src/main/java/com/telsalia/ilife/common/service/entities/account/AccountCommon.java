/*
 * String constants for account actions and mobile-account login states, with values equal to their
 * lower-cased names.
 */
package com.telsalia.ilife.common.service.entities.account;

public class AccountCommon {

    public final static String ACTION_UNBIND_NUMACCOUNT       = "action_unbind_numaccount";
    public final static String ACTION_AUTH_12306_SUCCESS      = "action_auth_12306_success";

    public static final String MOBILE_ACCOUNT_LOGOUTED = "mobile_account_logouted";
    public static final String MOBILE_ACCOUNT_LOGINED = "mobile_account_logined";
    public static final String MOBILE_ACCOUNT_LOGIN_CANCEL = "mobile_account_login_cancel";
}
