/*
 * Maps the responses of several sign-in routes into one LoginInfo that pairs a newly built
 * UserInfo with a TokenInfo. Each convert overload copies the same four token fields and, for most
 * routes, the same six profile fields, so code downstream such as AccountUtil.sendLogin sees one
 * shape whatever login path was taken. The overload for the 12306 response differs: it parses the
 * user number from text and sets gender and birthday to fixed values instead of copying them.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.bean;

import Protocol.MAccount.LoginBy12306Respons;
import Protocol.MAccount.UserLoginNosecretResponse;
import Protocol.MAccount.UserLoginResponse;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.common.service.entities.account.LoginInfo;
import com.telsalia.ilife.common.service.entities.account.TokenInfo;
import com.telsalia.ilife.common.service.entities.account.UserInfo;
import com.telsalia.ilife.protocol.usercenter.response.UserWechatLoginResponse;
import com.telsalia.ilife.protocol.usercenter.response.UserWechatRegResponse;

public class LoginInfoConverter implements DontObfuscateInterface {

    /**
     * Copies each field straight across with no checks. A null response throws
     * NullPointerException, and null field values pass through into the result unchanged.
     */
    public LoginInfo convert(UserLoginResponse.DataResponse response) {
        TokenInfo tokenInfo = new TokenInfo();
        UserInfo userInfo = new UserInfo();

        tokenInfo.token = response.token;

        tokenInfo.refreshToken = response.refreshToken;

        tokenInfo.tokenExpiresTime = response.tokenExpiresTime;

        tokenInfo.refreshTokenExpiresTime = response.refreshTokenExpiresTime;

        userInfo.userNo = response.userNo;

        userInfo.nickName = response.nickName;

        userInfo.mobile = response.mobile;

        userInfo.icon = response.icon;

        userInfo.gender = response.gender;

        userInfo.birthday = response.birthday;

        return new LoginInfo(userInfo, tokenInfo);
    }

    /**
     * Same mapping as the password-login overload, applied to the no-secret login data.
     */
    public LoginInfo convert(UserLoginNosecretResponse.DataResponse response) {
        TokenInfo tokenInfo = new TokenInfo();
        UserInfo userInfo = new UserInfo();

        tokenInfo.token = response.token;

        tokenInfo.refreshToken = response.refreshToken;

        tokenInfo.tokenExpiresTime = response.tokenExpiresTime;

        tokenInfo.refreshTokenExpiresTime = response.refreshTokenExpiresTime;

        userInfo.userNo = response.userNo;

        userInfo.nickName = response.nickName;

        userInfo.mobile = response.mobile;

        userInfo.icon = response.icon;

        userInfo.gender = response.gender;

        userInfo.birthday = response.birthday;

        return new LoginInfo(userInfo, tokenInfo);
    }

    /**
     * Reads the registration response object itself rather than a nested DataResponse, but maps
     * the same fields.
     */
    public LoginInfo convert(UserWechatRegResponse response) {
        TokenInfo tokenInfo = new TokenInfo();
        UserInfo userInfo = new UserInfo();

        tokenInfo.token = response.token;

        tokenInfo.refreshToken = response.refreshToken;

        tokenInfo.tokenExpiresTime = response.tokenExpiresTime;

        tokenInfo.refreshTokenExpiresTime = response.refreshTokenExpiresTime;

        userInfo.userNo = response.userNo;

        userInfo.nickName = response.nickName;

        userInfo.mobile = response.mobile;

        userInfo.icon = response.icon;

        userInfo.gender = response.gender;

        userInfo.birthday = response.birthday;

        return new LoginInfo(userInfo, tokenInfo);
    }

    /**
     * Same field mapping as the registration overload, for the WeChat login response.
     */
    public LoginInfo convert(UserWechatLoginResponse response) {
        TokenInfo tokenInfo = new TokenInfo();
        UserInfo userInfo = new UserInfo();

        tokenInfo.token = response.token;

        tokenInfo.refreshToken = response.refreshToken;

        tokenInfo.tokenExpiresTime = response.tokenExpiresTime;

        tokenInfo.refreshTokenExpiresTime = response.refreshTokenExpiresTime;

        userInfo.userNo = response.userNo;

        userInfo.nickName = response.nickName;

        userInfo.mobile = response.mobile;

        userInfo.icon = response.icon;

        userInfo.gender = response.gender;

        userInfo.birthday = response.birthday;

        return new LoginInfo(userInfo, tokenInfo);
    }

    /**
     * The token fields are copied as in the other overloads, but the profile fields are partly
     * derived.
     */
    public LoginInfo convert(LoginBy12306Respons.DataResponse response) {
        TokenInfo tokenInfo = new TokenInfo();
        UserInfo userInfo = new UserInfo();

        tokenInfo.token = response.token;

        tokenInfo.refreshToken = response.refreshToken;

        tokenInfo.tokenExpiresTime = response.tokenExpiresTime;

        tokenInfo.refreshTokenExpiresTime = response.refreshTokenExpiresTime;

        // 0 stays as the user number when parsing fails. For example, "12345" gives 12345L, while
        // "abc", "" or null (parseLong throws on null) leave 0. The exception is swallowed, so a
        // LoginInfo is still returned.
        long userNo = 0;
        try {
            userNo = Long.parseLong(response.userNo);
        } catch (Exception e) {

        }
        userInfo.userNo = userNo;

        userInfo.nickName = response.nickName;

        userInfo.mobile = response.mobile;

        userInfo.icon = response.icon;

        // Gender and birthday get constant values here rather than values from the response.
        userInfo.gender = 0;

        userInfo.birthday = "";

        return new LoginInfo(userInfo, tokenInfo);
    }
}
