/*
 * Request body for reporting an action on an ad: Gson writes each public field under its
 * SerializedName key and, with default settings, leaves out fields that are null.
 */
package com.telsalia.ilife.common.ad;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ActionReportRequest implements DontObfuscateInterface {
    /**
     * 广告id
     */
    @SerializedName("adId")
    public Integer adId;

    /**
     * 广告类型
     */
    @SerializedName("adType")
    public Integer adType;

    /**
     * 操作
     */
    @SerializedName("index")
    public Integer index;

    /**
     * 触发来源
     */
    @SerializedName("triggerType")
    public Integer triggerType;

    /**
     * 触发发生时间毫秒戳
     */
    @SerializedName("triggerTime")
    public Long triggerTime;

    /**
     * 操作系统
     */
    @SerializedName("system")
    public Integer system;

    /**
     * Free-form string pairs sent with the fixed fields; Gson writes them as one nested JSON
     * object.
     */
    @SerializedName("extendMap")
    public Map<String,String> extendMap;
}
