/*
 * Holds twelve string fields for one point record: ids for the user, category, video and game, the
 * click zone, a time, and details of the device and network. Every field is public and also has a
 * plain getter and setter, so callers can read or write it either way, and no value is checked or
 * converted. The class is Serializable but declares no serialVersionUID, so the JVM derives one
 * from the class shape. Adding, removing or renaming a field changes that id and stops older
 * serialized copies from being read back.
 */
package wo.game.zhui.model;

import java.io.Serializable;

/**
 * The fields can be set directly or through the setters. The two paths behave the same because no
 * setter does more than assign.
 */
public class GamePointInfo implements Serializable {
    public String uid;
    public String categoryId;
    public String videoId;
    public String gameId;
    public String clickZone;
    /**
     * The time is kept as a String, so this class enforces no format or time zone; the code that
     * sets it decides both.
     */
    public String time;
    public String ip;
    public String deviceId;
    public String deviceType;
    public String exLocation;
    public String netType;
    public String wifiName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getClickZone() {
        return clickZone;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getExLocation() {
        return exLocation;
    }

    public String getGameId() {
        return gameId;
    }

    public String getIp() {
        return ip;
    }

    public String getNetType() {
        return netType;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setClickZone(String clickZone) {
        this.clickZone = clickZone;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setExLocation(String exLocation) {
        this.exLocation = exLocation;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }
}
