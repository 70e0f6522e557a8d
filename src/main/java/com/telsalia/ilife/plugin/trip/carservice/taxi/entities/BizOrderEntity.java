/*
 * Plain data holder for a business order's summary, filled by Gson from JSON and read through its
 * getters.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import com.google.gson.annotations.SerializedName;

public class BizOrderEntity {

    /**
     * Each SerializedName repeats the field name, so a field can be renamed in Java without
     * changing the JSON key it binds to; the key string must stay exactly as the JSON spells it.
     */
    @SerializedName("cancelType")
    public int cancelType;
    @SerializedName("carName")
    public String carName;
    /**
     * Held as a long, so a large number such as a timestamp from JSON fits without overflow.
     */
    @SerializedName("departureTime")
    public long departureTime;
    @SerializedName("endName")
    public String endName;
    @SerializedName("orderType")
    public int orderType;
    @SerializedName("requireLevel")
    public int requireLevel;
    @SerializedName("startName")
    public String startName;

    public int getCancelType() {
        return cancelType;
    }

    public String getCarName() {
        return carName;
    }

    public long getDepartureTime() {
        return departureTime;
    }

    public String getEndName() {
        return endName;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getRequireLevel() {
        return requireLevel;
    }

    public String getStartName() {
        return startName;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setDepartureTime(long departureTime) {
        this.departureTime = departureTime;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setRequireLevel(int requireLevel) {
        this.requireLevel = requireLevel;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }
}
