/*
 * Provides helpers for the stored account and routines for logging in and out. Login stores tokens
 * in the JWT manager, saves the user info, refreshes push registration and broadcasts a login
 * notice. Logout clears the same state, tells the login service, refreshes push and broadcasts. In
 * both, the broadcast is sent last, so receivers find the new session state already in place.
 */
package com.tencent.qqpimsecure.plugin.account.account.util;

import android.content.Intent;
import android.text.TextUtils;

import com.telsalia.ilife.common.http.JwtTokenManager;
import com.telsalia.ilife.common.service.entities.account.LoginInfo;
import com.telsalia.ilife.common.service.entities.account.TokenInfo;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.push.PushHolder;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.AccountStore;
import com.tencent.qqpimsecure.plugin.account.account.view.mvp.mobileauth.repository.LoginService;

public class AccountUtil {

    /**
     * Returns true only when a 12306 username is stored; null or empty counts as not bound.
     */
    public static boolean isBindNumAccount() {
        return !TextUtils.isEmpty(AccountStore.getInstance().getAccount12306Username());
    }

    public static int getDefaultSexDrawableRes() {
        // Only a stored sex of 2 selects the female default icon; every other value, including
        // unset, falls back to the login user icon.
        boolean isFamale = AccountStore.getInstance().getAccountSex() == 2;
        return isFamale ? R.drawable.user_default_famale_icon : R.drawable.account_login_user_icon;
    }

    public static void sendLogin(LoginInfo loginInfo) {
        // loginInfo and its tokenInfo must be non-null. If either is null, the call throws before
        // anything is stored.
        TokenInfo tokenInfo = loginInfo.tokenInfo;
        JwtTokenManager.getInstance().setTokenInfo(tokenInfo.token, tokenInfo.refreshToken,
                tokenInfo.tokenExpiresTime, tokenInfo.refreshTokenExpiresTime);
        AccountStore.getInstance().setUserInfo(loginInfo.userInfo);

        //通知push注册token
        PushHolder.getInstance().refreshToken();

        //登录完成通知
        Intent intent = new Intent("mobile_account_logined");
        // The intent is limited to this application's package, so only receivers inside the app
        // get the login notice.
        intent.setPackage(AppHolder.getApplication().getPackageName());
        AppHolder.getApplication().sendBroadcast(intent);
    }

    /**
     * Clears the tokens and the stored account before calling the login service's logout, then
     * refreshes push and broadcasts, in the same order as sendLogin.
     */
    public static void sendLogout() {
        //清空jwt-token
        JwtTokenManager.getInstance().clear();
        //清空用户信息
        AccountStore.getInstance().clearAccountInfo();
        //退出登录
        LoginService.getInstance().logout();

        //通知push注册token
        PushHolder.getInstance().refreshToken();

        //退出登录完成通知
        Intent intent = new Intent("mobile_account_logouted");
        AppHolder.getContext().sendBroadcast(intent);
    }
}
