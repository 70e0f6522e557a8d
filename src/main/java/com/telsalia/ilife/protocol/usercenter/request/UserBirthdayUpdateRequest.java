/*
 * Carries a new birthday as a string under the JSON key birthday. Its format is whatever the
 * caller passes, since nothing here checks it.
 */
package com.telsalia.ilife.protocol.usercenter.request;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 用户生日修改
 */

public class UserBirthdayUpdateRequest implements DontObfuscateInterface {

    @SerializedName("birthday")
    public String birthday;

    public UserBirthdayUpdateRequest(String birthday) {
        this.birthday = birthday;
    }
}
