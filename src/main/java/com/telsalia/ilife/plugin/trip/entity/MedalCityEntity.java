/*
 * Plain holder for a user's medal totals and default start and arrival cities, with a getter and
 * setter per field and no conversion or checks; the medal count and per-unit mileage are kept as
 * text, while total mileage and total time are numbers.
 */
package com.telsalia.ilife.plugin.trip.entity;

/**
 * 勋章-获取所选城市 资源数据
 */
public class MedalCityEntity {
    /** 总共勋章个数*/
    public String totalCount;

    /** 总里程*/
    public double totalMile;

    /** 单位里程, km*/
    public String milePer;

    /** 总时间, hour*/
    public double totalTime;


    /** 默认出发城市*/
    public String startCity;

    /** 默认到达城市*/
    public String arriveCity;


    /**
     * Returns the stored text unchanged; nothing here checks that it is numeric.
     */
    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public double getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(double totalMile) {
        this.totalMile = totalMile;
    }

    public String getMilePer() {
        return milePer;
    }

    public void setMilePer(String milePer) {
        this.milePer = milePer;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }
}
