package com.ralrotra.reader.wo.model.bean;

import java.io.Serializable;

/**
 * Extra data sent with each tracking point: network, user, device, book and time.
 */
public class PointAddInfo implements Serializable {
    public String ip;
    public String netType;
    public String uid;
    public String deviceId;
    public String deviceType;
    public String time;
    public String bookId;
    public String chapterOrder;

    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getNetType() { return netType; }
    public void setNetType(String netType) { this.netType = netType; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getChapterOrder() { return chapterOrder; }
    public void setChapterOrder(String chapterOrder) { this.chapterOrder = chapterOrder; }
}
