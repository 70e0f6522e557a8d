package com.telsalia.ilife.common.account;

import com.google.gson.annotations.SerializedName;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

/**
 * The 12306 authorization of a mobile account: the bound 12306 login and whether the
 * authorization succeeded (authStatus 1).
 */
public class MobileAccount12306AuthInfo implements DontObfuscateInterface {

    public static final int AUTH_STATUS_NONE = 0;
    public static final int AUTH_STATUS_SUCCESS = 1;

    @SerializedName("authStatus")
    public int authStatus;

    /** 1 once the reward for binding 12306 has been granted. */
    @SerializedName("rewardStatus")
    public int rewardStatus;

    @SerializedName("userName")
    public String userName;

    @SerializedName("password")
    public String password;
}
