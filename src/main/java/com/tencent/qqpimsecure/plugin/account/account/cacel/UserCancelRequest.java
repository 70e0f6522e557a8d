/*
 * Body of the cancel request; SerializedName pins the JSON key to "verifyCode" whatever the field
 * is called.
 */
package com.tencent.qqpimsecure.plugin.account.account.cacel;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UserCancelRequest implements DontObfuscateInterface {
    @SerializedName("verifyCode")
    public String verifyCode;
}
