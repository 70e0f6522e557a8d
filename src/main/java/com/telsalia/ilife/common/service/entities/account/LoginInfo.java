/*
 * Gson-mapped login result that pairs a UserInfo with a TokenInfo under the JSON keys userInfo and
 * tokenInfo.
 */
package com.telsalia.ilife.common.service.entities.account;

import com.telsalia.ilife.common.service.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class LoginInfo implements DontObfuscateInterface {
    @SerializedName("userInfo")
    public UserInfo  userInfo;
    @SerializedName("tokenInfo")
    public TokenInfo tokenInfo;

    public LoginInfo(UserInfo userInfo, TokenInfo tokenInfo) {
        this.userInfo = userInfo;
        this.tokenInfo = tokenInfo;
    }
}
