/*
 * Maps the bind flag returned after unbinding; the Boolean stays null if the reply leaves it out.
 */
package com.telsalia.ilife.protocol.usercenter.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 解绑已绑定微信
 *
 */
public class UserUnbindWechatResponse implements DontObfuscateInterface {

    @SerializedName(value = "bind")
    public Boolean bind;

}
