/*
 * Carries the three image addresses for a gold, silver or bronze medal and the flag that says
 * whether one exists, copied one to one from the server data by convert.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.plugin.trip.response.MedalClockResponse;

/**
 * 勋章-获取金银铜勋章 资源数据
 */
public class MedalClockEntity {
    /** 是否有金银铜存在，存在时显示里程和日期*/
    public int clockFlag;

    /** 彩色金/银/铜图标*/
    public String colorPicUrl;

    /** 灰色里程图*/
    public String lowerPicUrl;

    /** 灰色日期数字图*/
    public String upperPicUrl;

    /**
     * Returns null for null data, so callers must check before reading; otherwise every field is
     * copied with no defaults, so missing addresses stay null and clockFlag keeps whatever integer
     * the server sent.
     */
    public static MedalClockEntity convert(MedalClockResponse.DataResponse originBean) {
        if (null == originBean) {
            return null;
        }
        MedalClockEntity data = new MedalClockEntity();
        data.setClockFlag(originBean.clockFlag);
        data.setColorPicUrl(originBean.colorPicUrl);
        data.setLowerPicUrl(originBean.lowerPicUrl);
        data.setUpperPicUrl(originBean.upperPicUrl);
        return data;
    }

    public int getClockFlag() {
        return clockFlag;
    }

    public void setClockFlag(int clockFlag) {
        this.clockFlag = clockFlag;
    }

    public String getColorPicUrl() {
        return colorPicUrl;
    }

    public void setColorPicUrl(String colorPicUrl) {
        this.colorPicUrl = colorPicUrl;
    }

    public String getLowerPicUrl() {
        return lowerPicUrl;
    }

    public void setLowerPicUrl(String lowerPicUrl) {
        this.lowerPicUrl = lowerPicUrl;
    }

    public String getUpperPicUrl() {
        return upperPicUrl;
    }

    public void setUpperPicUrl(String upperPicUrl) {
        this.upperPicUrl = upperPicUrl;
    }
}
