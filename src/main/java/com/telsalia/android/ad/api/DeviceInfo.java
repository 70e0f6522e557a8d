/*
 * Describes the device for Gson serialization, each public field written under the JSON key named
 * in its annotation. Every value is a string, and only type, os and ua get defaults; all other
 * fields stay null until a caller fills them.
 */
package com.telsalia.android.ad.api;

import android.webkit.WebSettings;

import com.telsalia.ilife.framework.common.AppHolder;
import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    /** 设备类型 */
    @SerializedName("type")
    public String type = "0";

    /** imei */
    @SerializedName("imei")
    public String imei;

    @SerializedName("imsi")
    public String imsi;

    /** mac地址 */
    @SerializedName("mac")
    public String mac;

    /** 操作系统 */
    @SerializedName("os")
    public String os = "Android";

    /** 操作系统版本 */
    @SerializedName("osVersion")
    public String osVersion;

    /** api level */
    @SerializedName("apiLevel")
    public String apiLevel;

    /** rom version */
    @SerializedName("romVersion")
    public String romVersion;

    /** 操作系统编译时间 */
    @SerializedName("syscmpTime")
    public String syscmpTime;

    @SerializedName("appStoreVer")
    public String appStoreVer;

    @SerializedName("adid")
    public String adid;

    @SerializedName("oaid")
    public String oaid;

    @SerializedName("model")
    public String model;

    @SerializedName("density")
    public String density;

    @SerializedName("ppi")
    public String ppi;

    @SerializedName("orientation")
    public String orientation;

    @SerializedName("width")
    public String width;

    @SerializedName("height")
    public String height;

    @SerializedName("wifiMac")
    public String wifiMac;

    @SerializedName("ip")
    public String ip;

    @SerializedName("ssid")
    public String ssid;

    @SerializedName("network")
    public String network;

    @SerializedName("brand")
    public String brand;

    @SerializedName("batteryLevel")
    public String batteryLevel;

    /**
     * Computed at construction of each instance from the application returned by AppHolder, so
     * creating a DeviceInfo needs that application to be available and queries the WebView default
     * user agent every time.
     */
    @SerializedName("ua")
    public String ua = WebSettings.getDefaultUserAgent(AppHolder.getApplication());
}
