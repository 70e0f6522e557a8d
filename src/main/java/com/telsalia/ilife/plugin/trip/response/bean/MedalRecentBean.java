/*
 * Gson maps a recent-medal JSON object onto these fields by each @SerializedName key, and most
 * accessors read and write them directly. It carries two image addresses, iconUrl and
 * hexagonIconUrl, which are set independently. The only accessor with logic is getDate, which
 * replaces a null date with 0.
 */
package com.telsalia.ilife.plugin.trip.response.bean;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedalRecentBean implements DontObfuscateInterface, Serializable {


    @SerializedName("arriveCount")
    public String arriveCount;
    /**
     * Boxed Long, unlike the primitive date in MedalBean, so an absent key leaves null here until
     * getDate maps it.
     */
    @SerializedName("date")
    public Long date;
    @SerializedName("hexagonIconUrl")
    public String hexagonIconUrl;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("medalNO")
    public String medalNO;
    @SerializedName("medalType")
    public String medalType;
    @SerializedName("message")
    public String message;
    @SerializedName("name")
    public String name;

    public String getArriveCount() {
        return arriveCount;
    }

    public Long getDate() {
        // The conditional mixes int 0 with Long, so Java unboxes to long and reboxes; a null date
        // yields 0L and never a null Long.
        return date == null ? 0 : date;
    }

    public String getHexagonIconUrl() {
        return hexagonIconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMedalNO() {
        return medalNO;
    }

    public String getMedalType() {
        return medalType;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public void setArriveCount(String arriveCount) {
        this.arriveCount = arriveCount;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setHexagonIconUrl(String hexagonIconUrl) {
        this.hexagonIconUrl = hexagonIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMedalNO(String medalNO) {
        this.medalNO = medalNO;
    }

    public void setMedalType(String medalType) {
        this.medalType = medalType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }
}
