/*
 * Static helpers that check login state through AccountTools and route the user, via CRGTRouter,
 * to either a login page or a target page. jumpToLogin either opens the login page carrying the
 * wanted destination, or goes straight to the destination when a session already exists.
 * jumpBindNumAccountPage opens an account page that is given the stored account name.
 */
package com.telsalia.ilife.plugin.trip.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.router.ParamBuilder;

public class AccountUtil {
    public static final String SERVICE_PHONE = "4000000000";
    public static final String SERVICE_PHONE_SPACE ="400 000 0000";
    /**
     * 是否已经登录
     */
    public static boolean isLogined() {
        return AccountTools.isLogin();
    }

    public static void jumpBindNumAccountPage(Context context, String addSource, String mResultToViewId) {
        String phoneNumber = AccountTools.getMobile12306UerName();
        // A missing account name is replaced by an empty string, so the router always gets a
        // non-null value. The same value is sent as both "account" and "numberAccount".
        if (null == phoneNumber) {
            phoneNumber = "";
        }
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withString("addSource",addSource);
        paramBuilder.withString("account", phoneNumber);
        paramBuilder.withString("numberAccount", phoneNumber);
        paramBuilder.withString("mResultToViewId",mResultToViewId);
        CRGTRouter.to(context,
                "crgt://ccrgt.com/common/rn/Account/pages/number-account/login/index?needlogin=true",
                paramBuilder);
    }

    /**
     * 跳转到登录页面
     *
     * @param context
     * @param uri     uri地址
     */
    public static void jumpToLogin(Context context, String uri) {
        jumpToLogin(context, uri, null);
    }

    /**
     * 跳转到登录页面
     *
     * @param context
     * @param uri     uri地址
     */
    public static void jumpToLogin(Context context, String uri, Bundle extra) {
        // When logged out, the target uri is not opened. It travels inside the login request so
        // the login page can continue there.
        if (!isLogined()) {
            ParamBuilder paramBuilder = new ParamBuilder();
            paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (extra != null) {
                paramBuilder.withBundle("EXTRA", extra);
            }
            // An empty or null uri is left out entirely rather than sent as an empty parameter.
            if (!TextUtils.isEmpty(uri)) {
                paramBuilder.withString("JUMPTOVIEWURI", uri);
            }
            CRGTRouter.to(context, "account/login", paramBuilder);
        } else {
            ParamBuilder paramBuilder = new ParamBuilder();
            if (extra != null) {
                paramBuilder.withBundle("EXTRA", extra);
            }
            paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            CRGTRouter.to(context, uri, paramBuilder);
        }
    }

}
