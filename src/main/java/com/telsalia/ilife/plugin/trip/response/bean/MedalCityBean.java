/*
 * Gson fills these fields from a JSON object by the key in each @SerializedName, and the accessors
 * are plain reads and writes. Counts and the per-mile figure arrive as text, while the mile and
 * time totals are doubles.
 */
package com.telsalia.ilife.plugin.trip.response.bean;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedalCityBean implements DontObfuscateInterface, Serializable {


    @SerializedName("arriveCity")
    public String arriveCity;
    @SerializedName("milePer")
    public String milePer;
    @SerializedName("startCity")
    public String startCity;
    @SerializedName("totalCount")
    public String totalCount;
    /**
     * Doubles keep fractional totals as the response gives them.
     */
    @SerializedName("totalMile")
    public double totalMile;
    @SerializedName("totalTime")
    public double totalTime;

    public String getArriveCity() {
        return arriveCity;
    }

    public String getMilePer() {
        return milePer;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public double getTotalMile() {
        return totalMile;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public void setMilePer(String milePer) {
        this.milePer = milePer;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalMile(double totalMile) {
        this.totalMile = totalMile;
    }

    /**
     * The long argument is widened to double on assignment; for example 90 is stored as 90.0, and
     * a fractional total cannot be passed in through this setter.
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
