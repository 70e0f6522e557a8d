/*
 * Static entry point for account features. Most methods look up AccountService through
 * ServiceManager on each call and forward to it. The page-opening methods instead fill a
 * ParamBuilder and route to a fixed crgt URI with CRGTRouter. Getters built on getMainAccountInfo
 * turn a missing account into an empty string rather than null, and the callback methods hand
 * their callback to the service unchanged.
 */
package com.telsalia.ilife.common.account;

import android.content.Context;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.entities.account.MainAccountInfo;
import com.telsalia.ilife.common.service.entities.account.WxRealNameAuthInfo;
import com.telsalia.router.ParamBuilder;
import com.telsalia.service.ServiceManager;

/**
 * Description: 账户相关工具
 */
public class AccountTools {
    public static String TAG = "AccountTools";
    public static final String ACTION_AUTH_12306_SUCCESS = "action_auth_12306_success";
    public static final String ACTION_VERIFICATION_SUCCESS = "action_verification_success";
    public static final String MOBILE_ACCOUNT_LOGOUTED = "mobile_account_logouted";
    public static final String MOBILE_ACCOUNT_LOGINED = "mobile_account_logined";
    public static final String MOBILE_ACCOUNT_LOGIN_CANCEL = "mobile_account_login_cancel";
    public static final String ACCOUNT_FACE_UPDATE = "action_account_face_update";
    public static final String NUMBER_ACCOUNT_LOGIN = "crgt://ccrgt.com/common/rn/Vip?needlogin=true";
    public static final String ACTION_UNBIND_NUMACCOUNT = "action_unbind_numaccount";
    public static final String WX_REAL_NAME_AUTH = "crgt://ccrgt.com/common/rn/Account/pages/number-account/realName/index";

    public static boolean isBindNumAccount() {
        // The looked-up service is used without a null check, so AccountService must be registered
        // before any of these calls.
        return ServiceManager.findService(AccountService.class).isBindNumAccount();
    }

    /**
     * 跳转到号码账户认证页面
     *
     * @param context
     * @param routerSource 来源
     */
    public static void startNumberAuthPage(Context context, String routerSource) {
        // Delegates with an empty jump URI.
        startNumberAuthPage(context, routerSource, "");
    }

    public static void wxRealNameAuth(Context context, String from) {
        ParamBuilder builder = new ParamBuilder();
        // A null from leaves the parameter out rather than sending an empty value.
        if (from != null) {
            builder.withString("from", from);
        }
        CRGTRouter.to(context, WX_REAL_NAME_AUTH, builder);
    }

    /**
     * @param context
     * @param routerSource
     * @param jumpToViewUri 跳转的链接
     */
    public static void startNumberAuthPage(Context context, String routerSource, String jumpToViewUri) {
        String numberAccount = getMobile12306UerName();

        ParamBuilder builder = new ParamBuilder();
        builder.withString("routersource", routerSource);
        // A null user name from the service is sent as an empty string, while jumpToViewUri is
        // passed as given.
        builder.withString("numberAccount", numberAccount == null ? "" : numberAccount);
        builder.withString("JUMPTOVIEWURI", jumpToViewUri);

        CRGTRouter.to(context, NUMBER_ACCOUNT_LOGIN, builder);
    }


    public static String getMobile() {
        MainAccountInfo mainAccountInfo = getMainAccountInfo();
        // An empty string means there is no main account; otherwise the stored mobile field is
        // returned as is.
        return mainAccountInfo == null ? "" : mainAccountInfo.mobile;
    }

    public static boolean isLogin() {
        return ServiceManager.findService(AccountService.class).isLogin();
    }

    public static MainAccountInfo getMainAccountInfo() {
        return ServiceManager.findService(AccountService.class).getMainAccountInfo();
    }


    public static String getMobile12306UerName() {
        return ServiceManager.findService(AccountService.class).get12306UserName();
    }

    public static int getDefaultSexDrawableRes() {
        return ServiceManager.findService(AccountService.class).getDefaultSexDrawableRes();
    }

    public static String getAccountId() {
        MainAccountInfo mainAccountInfo = getMainAccountInfo();
        // An id of 0 counts as no account: 0 gives an empty string, and 12345 gives "12345".
        return mainAccountInfo == null || mainAccountInfo.account_id == 0L ? "" : String.valueOf(mainAccountInfo.account_id);
    }


    public static void get12306Accout(Callback<String> callback) {
        // The callback goes to the service unchanged, and the service decides when and on which
        // thread it runs.
        ServiceManager.findService(AccountService.class).get12306Accout(callback);
    }

    public static void getWxRealNameAuth(Callback<WxRealNameAuthInfo> callback) {
        ServiceManager.findService(AccountService.class).getWxRealNameAuth(callback);
    }

}
