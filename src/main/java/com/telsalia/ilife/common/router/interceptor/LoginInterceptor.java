/*
 * Gates routes that ask for login. A builder whose bundle holds "needlogin" equal to "true",
 * ignoring case, is stopped while no account is logged in. The login page is opened instead,
 * carrying the original URI and a copy of the bundle. Every other route, including one with no
 * builder or bundle, continues.
 */
package com.telsalia.ilife.common.router.interceptor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterInterceptor;

public class LoginInterceptor implements RouterInterceptor {

    public static final String LOGIN_TAG = "needlogin";
    public static final String PARAM_TO_VIEW_URI = "JUMPTOVIEWURI";
    public static final String LOGIN_NEEDED = "true";

    @Override
    public void intercept(Context context, String target, @Nullable ParamBuilder paramBuilder, @NonNull Callback cb) {
        if (paramBuilder == null || paramBuilder.getBundle() == null) {
            cb.onContinue();
            return;
        }
        String needLogin = paramBuilder.getBundle().getString(LOGIN_TAG);
        if (TextUtils.isEmpty(needLogin)) {
            cb.onContinue();
            return;
        }
        // The flag is cleared before routing to login, so the copied bundle does not make the
        // login route intercept itself.
        paramBuilder.getBundle().putString(LOGIN_TAG, "");
        if (LOGIN_NEEDED.equals(needLogin.toLowerCase()) && !AccountTools.isLogin()) {
            cb.onIntercept();
            //jump to login
            String uri = paramBuilder.getRawUri().toString();
            jumpToLoginPage(context, uri, paramBuilder.getBundle());
        } else {
            cb.onContinue();
        }
    }

    private void jumpToLoginPage(Context context, @NonNull String uriString, Bundle bundle) {
        ParamBuilder param = new ParamBuilder();
        param.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        param.withString(PARAM_TO_VIEW_URI, uriString);
        // The original bundle's entries are merged after the target URI is set, so a bundle key
        // named JUMPTOVIEWURI would replace it.
        if (bundle != null) {
            param.getBundle().putAll(bundle);
        }
        CRGTRouter.to(context, "account/login", param);
    }
}
