/*
 * Gson-mapped record of one playable video or episode, holding its ids, several resource and video
 * URLs with their flags, size, duration and listen status.
 */
package com.telsalia.android.recreation.data.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class TVideoNode implements Serializable {
    @SerializedName("cid")
    public int cid;
    @SerializedName("desc")
    public String desc;
    @SerializedName("freeSeconds")
    public int freeSeconds;
    @SerializedName("pictureUrl")
    public String pictureUrl;
    @SerializedName("resourceCrgtUrl")
    public String resourceCrgtUrl;
    @SerializedName("resourceFlag")
    public int resourceFlag;
    @SerializedName("resourceThirdUrl")
    public String resourceThirdUrl;
    @SerializedName("resourceUrl")
    public String resourceUrl;
    @SerializedName("resourceWifiUrl")
    public String resourceWifiUrl;
    @SerializedName("safe")
    public int safe;
    @SerializedName("safeCrgt")
    public int safeCrgt;
    @SerializedName("safeThird")
    public int safeThird;
    @SerializedName("size")
    public int size;
    @SerializedName("timeLong")
    public long timeLong;
    @SerializedName("title")
    public String title;
    @SerializedName("vid")
    public int vid;
    @SerializedName("videoCrgtUrl")
    public String videoCrgtUrl;
    @SerializedName("videoWifiUrl")
    public String videoWifiUrl;
    @SerializedName("videotThirdUrl")
    public String videotThirdUrl;
    @SerializedName("epiSode")
    public int epiSode;
    @SerializedName("listenStatus")
    public int listenStatus;
    @SerializedName("originVid")
    public String originVid;

    /**
     * listenStatus drives both checks: 0 makes this and isAlbumFree true, 1 makes both false, and
     * 2 makes this true but isAlbumFree false.
     */
    public boolean canFreeListen() {
        return listenStatus != 1;
    }

    public long getDurationSecond() {
        return timeLong;
    }

    public int getSafe() {
        return safe;
    }

    public int getSize() {
        return size;
    }

    /**
     * Returns resourceUrl only; the Wifi, Crgt and third URL fields are not consulted.
     */
    public String getVideoUrl() {
        return resourceUrl;
    }

    public boolean isAlbumFree() {
        return listenStatus == 0;
    }

}
