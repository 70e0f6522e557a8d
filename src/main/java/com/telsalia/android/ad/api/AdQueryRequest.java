/*
 * Gson body for the ad query, filled by AdAPI before each queryV3 call.
 */
package com.telsalia.android.ad.api;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * adTypes is sent under the JSON key adType. extendMap is null when the caller's map is null or
 * empty, and SplashAd fills it with width and height as strings.
 */
public class AdQueryRequest implements DontObfuscateInterface {

    /**
     * 需要的广告类型
     */
    @SerializedName("adType")
    public List<Integer> adTypes;

    /**
     * 平台
     */
    @SerializedName("platform")
    public Integer platform;

    /**
     * App类型
     */
    @SerializedName("appType")
    public Integer appType;

    /**
     * 是否使用列车WiFi
     */
    @SerializedName("isTrainWifi")
    public Boolean isTrainWifi;

    /**
     * 拓展字段
     * <p>
     * 开屏广告：需要所需广告尺寸，格式为：
     * <p>
     * width：广告位宽；
     * height：广告位高；
     */
    @SerializedName("extendMap")
    public Map<String, String> extendMap;

    /**
     * 用户位置
     */
    @SerializedName("location")
    public Location location;
    /**
     * 设备信息
     */
    @SerializedName("deviceInfo")
    public DeviceInfo deviceInfo;
}
