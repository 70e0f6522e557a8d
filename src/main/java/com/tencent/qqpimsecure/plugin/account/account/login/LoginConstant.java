/*
 * Holds the shared keys, route paths, reporting event IDs and numeric result codes used across the
 * account login flow. They are interface constants, so callers reference them statically without
 * any instance.
 */
package com.tencent.qqpimsecure.plugin.account.account.login;

public interface LoginConstant {
    String IS_BIND_PHONE = "IS_BIND_PHONE";

    String SAVE_USERNAME = "account_username";
    String SAVE_PHONE = "account_phone";

    /**
     * Extra key for the route to open after login; CrgtWifiUtil.jumpToLogin puts the target URI
     * under this key when it sends the user to the login page.
     */
    String PARAM_TO_VIEW_URI = "JUMPTOVIEWURI";

    String ACCOUNT_12306 = "ACCOUNT_12306";
    /**
     * Relative route path, with the page title and the source passed as query parameters in the
     * string itself.
     */
    String PASSWORD_RESET_URL = "common/rn/Account/pages/number-account/forget/index?title=重置12306密码&source=login12306";

    int PASS_RESET_ERROR_CODE = 3000;
    int SLIDE_ERROR_CODE = 17027;

    /**
     * Reporting event IDs. The p_open_ values sit under OPEN names, the c_click_ values under BTN
     * or BACK names, and the s_status_ values under STATUS or RESULT names. Misspelled constant
     * names are referenced as they stand, so renaming one means changing every caller.
     */
    interface Report {
        String NT_OPNE = "p_open_common_26";
        String NT_LOGIN_BTN = "c_click_common_61";
        String NT_RETRIEVE_PWD = "c_click_common_62";
        String NT_LOGIN_RESULT = "s_status_common_8";
        String NT_OTHER_LOGIN_BTN = "c_click_common_67";
        String NT_BACK = "c_click_common_71";
        String QUICK_BIND_OPEN = "p_open_common_27";
        String QUICK_BIND_CONFIRM_BTN = "c_click_common_63";
        String QUIC_BIND_STATUS = "s_status_common_9";
        String QUCIK_BIND_SMS_BTN = "c_click_common_64";
        String PHONE_BIND_OPEN = "p_open_common_28";
        String PHONE_BIND_SMS_BTN = "c_click_common_65";
        String PHONE_BIND_COMPLETE_BTN = "c_click_common_66";
        String PHONE_LOGIN_OPEN = "p_open_common_29";
        String QUICK_LOGIN_OPEN = "p_open_common_30";
        String SMS_LOGIN_BACK = "c_click_common_70";
        String QUCK_LOGIN_BACK = "c_click_common_69";


        /**
         * These event IDs use a separate lower-case naming scheme from the numbered ones above.
         */
        String E_HOME_LOGIN = "e_home_login";

        String E_MINE_ABOUTSOFTWARE = "e_mine_aboutsoftware";

        String E_MINE_EXITLOGON = "e_mine_exitlogon";

        String C_CLICK_SERVICE_446 = "c_click_service_446";
        String C_DIALOG_SERVICE_11 = "c_dialog_service_11";
    }

    /**
     * Numeric codes grouped apart from the reporting strings; their values are compared as plain
     * ints.
     */
    interface Code {
        int USER_INFO_CALL_BACK_TYPE_SEX = 2;
        int USER_INFO_CALL_BACK_TYPE_BIRTHDAY = 3;
        int NT_CARD_FAIL = 7001;
        int NT_LOGIN_FAIL = 17024;
    }
}
