/*
 * Gson maps a medal JSON object onto this class by the key in each @SerializedName, writing the
 * public fields directly rather than calling the setters. Every field is a String, a primitive or
 * a boxed Boolean, so the whole object can pass through Java serialization. Apart from getEnable,
 * which turns an absent flag into false, the accessors read and write fields with no checks.
 */
package com.telsalia.ilife.plugin.trip.response.bean;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedalBean implements DontObfuscateInterface, Serializable {

    @SerializedName("arriveCount")
    public String arriveCount;
    @SerializedName("date")
    public long date;
    @SerializedName("enable")
    public Boolean enable;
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
    @SerializedName("ownCount")
    public long ownCount;
    @SerializedName("ownType")
    public int ownType;


    public String getArriveCount() {
        return arriveCount;
    }

    public long getDate() {
        return date;
    }

    public Boolean getEnable() {
        // Example: a response without "enable" leaves the field null, and this returns false
        // instead of throwing while unboxing.
        return enable == null ? false : enable;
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

    public long getOwnCount() {
        return ownCount;
    }

    public int getOwnType() {
        return ownType;
    }

    public void setArriveCount(String arriveCount) {
        this.arriveCount = arriveCount;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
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

    public void setOwnCount(long ownCount) {
        this.ownCount = ownCount;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }
}
