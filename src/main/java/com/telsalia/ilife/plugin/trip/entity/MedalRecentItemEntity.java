/*
 * Serializable holder for one recent medal: when it was earned, its icon, number, type, message
 * and name. Each field has a plain getter and setter with no conversion or defaults.
 */
package com.telsalia.ilife.plugin.trip.entity;

import java.io.Serializable;

/**
 * 最近勋章
 */
public class MedalRecentItemEntity implements Serializable {

    /**
     * Keeps serialized forms compatible across class changes. Changing this value makes previously
     * serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = 6174839644509012869L;
    //获得时间
    public long date;
    //勋章图标
    public String iconUrl;
    // 勋章编号
    public String medalNO;
    // 勋章类型
    public String medalType;
    //内容
    public String message;
    //名称
    public String name;

    public long getDate() {
        return date;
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

    public void setDate(long date) {
        this.date = date;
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
