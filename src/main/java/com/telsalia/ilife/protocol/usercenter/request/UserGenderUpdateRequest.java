/*
 * Carries a new gender code under the JSON key gender. The constructor takes a primitive int, so
 * the boxed field is never null when built through it.
 */
package com.telsalia.ilife.protocol.usercenter.request;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 用户性别修改
 */

public class UserGenderUpdateRequest implements DontObfuscateInterface {

    @SerializedName("gender")
    public Integer gender;

    public UserGenderUpdateRequest(int gender) {
        this.gender = gender;
    }
}
