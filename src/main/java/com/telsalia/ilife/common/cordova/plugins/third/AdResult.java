/*
 * Gson-mapped ad result data: a list of state strings plus a reward name and amount, each under
 * its own JSON key.
 */
package com.telsalia.ilife.common.cordova.plugins.third;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdResult {

    @SerializedName("states")
    public List<String> states;

    @SerializedName("rewardName")
    public String rewardName;

    @SerializedName("rewardAmount")
    public String rewardAmount;
}
