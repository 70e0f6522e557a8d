/*
 * Request body for asking which ads to show, keyed by channel, system, type and the train Wi-Fi
 * flag; Gson writes each field under its SerializedName key and skips nulls by default.
 */
package com.telsalia.ilife.common.ad;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class AdQueryRequest implements DontObfuscateInterface {
    /**
     * 渠道号
     */
    @SerializedName("channelId")
    public Integer channelId;
    /**
     * 操作系统
     */
    @SerializedName("system")
    public Integer system;

    /**
     * 类型
     */
    @SerializedName("type")
    public Integer type;
    /**
     * 是否在列车专用WIFI
     */
    @SerializedName("isTrainWifi")
    public Boolean isTrainWifi;
}
