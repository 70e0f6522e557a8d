/*
 * Holds one playback ad: an image url, an action url, an int iAction and a play time in iSecond.
 * toString prints all four.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

/**
 * 播放广告的bean
 */
public class VideoAdBean {

    @Override
    public String toString() {
        return "VideoAdBean{" +
                "adUrl='" + adUrl + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", iAction=" + iAction +
                ", iSecond=" + iSecond +
                '}';
    }

    /**
     * The third argument, named time, is stored in iAction, and the fourth goes into iSecond.
     */
    public VideoAdBean(String adUrl, String action, int time, int second){
        super();
        this.adUrl = adUrl;
        this.actionUrl = action;
        this.iAction = time;
        this.iSecond = second;
    }
    /**
     * Keeps the field defaults, so both urls start as empty strings rather than null and both ints
     * start at 0.
     */
    public VideoAdBean(){
        super();
    }

    //广告的url图片
    public String adUrl = "";

    //广告跳转
    public String actionUrl = "";

    public int iAction = 0;

    //广告播放时间
    public int iSecond = 0;
}
