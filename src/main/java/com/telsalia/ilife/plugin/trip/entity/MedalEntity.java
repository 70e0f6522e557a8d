/*
 * Holds a user's medal summary of total and newly added mileage, medal and trip counts, and
 * waitLightMealCount, copied field for field from the server data by convert.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.plugin.trip.response.MedalResponse;

/**
 * 勋章-获取勋章信息 资源数据
 */
public class MedalEntity {
    public double totalMile; // 总旅行里程
    public int medalCount;  // 获取勋章数量
    public int travelCount; // 总旅行次数
    public double addMile;  // 新增里程
    public int waitLightMealCount;

    /**
     * Returns null when the server data is null and never a partly filled entity; otherwise every
     * value is copied as is, with no unit change or rounding.
     */
    public static MedalEntity convert(MedalResponse.DataResponse originBean) {
        MedalEntity data = null;
        if (null == originBean) {
            return data;
        }
        data = new MedalEntity();
        data.setTotalMile(originBean.totalMile);
        data.setMedalCount(originBean.medalCount);
        data.setTravelCount(originBean.travelCount);
        data.setAddMile(originBean.addMile);
        data.setWaitLightMealCount(originBean.waitLightMealCount);
        return data;
    }

    public double getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(double totalMile) {
        this.totalMile = totalMile;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public void setMedalCount(int medalCount) {
        this.medalCount = medalCount;
    }

    public int getTravelCount() {
        return travelCount;
    }

    public void setTravelCount(int travelCount) {
        this.travelCount = travelCount;
    }

    public double getAddMile() {
        return addMile;
    }

    public void setAddMile(double addMile) {
        this.addMile = addMile;
    }

    public int getWaitLightMealCount() {
        return waitLightMealCount;
    }

    public void setWaitLightMealCount(int waitLightMealCount) {
        this.waitLightMealCount = waitLightMealCount;
    }
}
