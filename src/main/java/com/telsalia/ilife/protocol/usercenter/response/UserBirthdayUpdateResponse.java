/*
 * Maps the user profile returned after a birthday update, as a flat object with no data wrapper;
 * the getters return the fields unchanged.
 */
package com.telsalia.ilife.protocol.usercenter.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 更新用户出生日期
 *
 */
public class UserBirthdayUpdateResponse implements DontObfuscateInterface {

    /**
     * Birthday and constellation are kept as raw strings; nothing here parses them or checks their
     * format.
     */
    @SerializedName(value = "birthday")
    public String birthday;
    @SerializedName(value = "constellation")
    public String constellation;
    /**
     * Unlike the gender update reply, getGender here returns null as it is when gender is absent.
     */
    @SerializedName(value = "gender")
    public Integer gender;
    @SerializedName(value = "icon")
    public String icon;
    @SerializedName(value = "mobile")
    public String mobile;
    @SerializedName(value = "nickName")
    public String nickName;
    /**
     * userNo is a String here, while the WeChat login and registration replies map it as a Long.
     */
    @SerializedName(value = "userNo")
    public String userNo;

    public String getBirthday() {
        return birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public Integer getGender() {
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
