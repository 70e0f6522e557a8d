/*
 * Describes a single medal for display: its name, icons, number, type, message, unlock state,
 * arrival count and how often it was earned. It is Serializable, so it can travel whole inside a
 * Bundle or Intent. The getters return fields as stored, except getEnable, which maps null to
 * false.
 */
package com.telsalia.ilife.plugin.trip.entity;

import java.io.Serializable;

public class MedalMainEntity implements Serializable {

    /**
     * A fixed id keeps serialized instances readable after the class changes. Java serialization
     * compares this value on reading and rejects a mismatch.
     */
    public static final long serialVersionUID = 2862996159704358925L;
    //获得时间
    public long date;
    // 解锁状态
    public Boolean enable;
    // 普通勋章图标
    public String iconUrl;
    // 勋章编号
    public String medalNO;
    // 勋章名
    public String name;
    /**
     * MedalUserEntity.convert fills ownCount and ownType, while MedalRecentEntity.convert leaves
     * them at 0.
     */
    public long ownCount;
    public int ownType;
    // 勋章类型
    public String medalType;
    public String message;
    //抵达城市次数
    public String arriveCount;
    // 正六边形图标
    public String hexagonIconUrl;

    public String getArriveCount() {
        return arriveCount;
    }

    public long getDate() {
        return date;
    }

    /**
     * A medal with no unlock state reads as locked: null returns false, and TRUE returns true.
     */
    public Boolean getEnable() {
        return enable == null ? false : enable;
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

    public void setOwnCount(long ownCount) {
        this.ownCount = ownCount;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }
}
