/*
 * Applies user-center responses to an existing UserInfo in place and returns that same object, so
 * calls can be chained. The full-profile overload overwrites six fields at once. Each update
 * overload writes only the single field its response carries and leaves the rest untouched.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.bean;

import Protocol.MAccount.UserGetuserinfoResponse;
import Protocol.MAccount.UserIconUpdateResponse;
import Protocol.MAccount.UserNickNameUpdateResponse;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.common.service.entities.account.UserInfo;
import com.telsalia.ilife.protocol.usercenter.response.UserBirthdayUpdateResponse;
import com.telsalia.ilife.protocol.usercenter.response.UserGenderUpdateResponse;

public class UserInfoConverter implements DontObfuscateInterface {
    /**
     * Overwrites icon, nickname, mobile, gender, birthday and constellation, including with null
     * or empty values from the response. Fields not listed, such as userNo, keep their current
     * values.
     */
    public static UserInfo setUserInfo(UserInfo userInfo, UserGetuserinfoResponse userResponse) {
        userInfo.icon = userResponse.getIcon();
        userInfo.nickName = userResponse.getNickName();
        userInfo.mobile = userResponse.getMobile();
        userInfo.gender = userResponse.getGender();
        userInfo.birthday = userResponse.getBirthday();
        userInfo.constellation = userResponse.getConstellation();
        return userInfo;
    }

    /**
     * Only the icon changes; the caller's object is modified directly, not copied.
     */
    public static UserInfo setUserInfo(UserInfo userInfo, UserIconUpdateResponse userIconUpdateResponse) {
        userInfo.icon = userIconUpdateResponse.icon;
        return userInfo;
    }


    /**
     * Only the birthday is replaced, using the response getter.
     */
    public static UserInfo setUserInfo(UserInfo userInfo, UserBirthdayUpdateResponse userResponse) {
        userInfo.birthday = userResponse.getBirthday();
        return userInfo;
    }

    /**
     * Only the nickname is replaced.
     */
    public static UserInfo setUserInfo(UserInfo userInfo, UserNickNameUpdateResponse userResponse) {
        userInfo.nickName = userResponse.nickName;
        return userInfo;
    }

    /**
     * Only the gender is replaced.
     */
    public static UserInfo setUserInfo(UserInfo userInfo, UserGenderUpdateResponse userResponse) {
        userInfo.gender = userResponse.getGender();
        return userInfo;
    }
}
