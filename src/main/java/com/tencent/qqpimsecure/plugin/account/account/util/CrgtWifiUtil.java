/*
 * Routes to a target page and sends the user through the login page first when no account is
 * logged in. When logged out, the target URI is passed to account/login as an extra under
 * LoginConstant.PARAM_TO_VIEW_URI. When logged in, the target is opened directly. Both branches
 * attach any extra Bundle as "EXTRA" and use FLAG_ACTIVITY_SINGLE_TOP.
 */
package com.tencent.qqpimsecure.plugin.account.account.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.router.ParamBuilder;
import com.tencent.qqpimsecure.plugin.account.account.AccountStore;
import com.tencent.qqpimsecure.plugin.account.account.login.LoginConstant;

public class CrgtWifiUtil {

    public static void jumpToLogin(Context context, String jumptoviewuri) {
        jumpToLogin(context, jumptoviewuri, null);
    }

    public static void jumpToLogin(Context context, String jumptoviewuri, Bundle params) {
        if (!AccountStore.getInstance().isLogin()) {
            ParamBuilder builder = new ParamBuilder();
            builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (params != null) {
                builder.withBundle("EXTRA", params);
            }
            // A null or empty target adds no extra, so the login page receives no follow-on route.
            if (!TextUtils.isEmpty(jumptoviewuri)) {
                builder.withString(LoginConstant.PARAM_TO_VIEW_URI, jumptoviewuri);
            }
            CRGTRouter.to(context, "account/login", builder);
        } else {
            ParamBuilder builder = new ParamBuilder();
            if (params != null) {
                builder.withBundle("EXTRA", params);
            }
            builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Here the URI is used as the route itself, so the caller's value is opened as given.
            CRGTRouter.to(context, jumptoviewuri, builder);
        }
    }
}
