/*
 * Maps the user profile returned after a gender update; it has the same keys as the birthday
 * reply, but getGender never returns null.
 */
package com.telsalia.ilife.protocol.usercenter.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 更新用户性别
 *
 */
public class UserGenderUpdateResponse implements DontObfuscateInterface {

    @SerializedName(value = "birthday")
    public String birthday;
    @SerializedName(value = "constellation")
    public String constellation;
    @SerializedName(value = "gender")
    public Integer gender;
    @SerializedName(value = "icon")
    public String icon;
    @SerializedName(value = "mobile")
    public String mobile;
    @SerializedName(value = "nickName")
    public String nickName;
    @SerializedName(value = "userNo")
    public String userNo;

    public String getBirthday() {
        return birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    /**
     * Defaults a missing gender to 0 and writes that back to the field, so after the first call
     * the public field also reads 0. For example, a reply without "gender" gives 0 here and on
     * every later read.
     */
    public Integer getGender() {
        if(gender == null){
            gender = 0;
        }
        return gender;
    }

    public String getIcon() {
        return icon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserNo() {
        return userNo;
    }


}
