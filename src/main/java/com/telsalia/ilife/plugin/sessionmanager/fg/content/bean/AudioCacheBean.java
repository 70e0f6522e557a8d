/*
 * Plain holder for an ad link, its click link, a report frequency and the seconds already played.
 * The no-argument constructor leaves the strings empty and the counts at 0.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

public class AudioCacheBean {
    /** 广告链接 */
    public String adUrl = "";
    /** 点击 */
    public String actionUrl = "";
    /** 上报频率 */
    public int iAction = 0;
    /** 已经播放时间 */
    public int iSecond = 0;


    public AudioCacheBean() { }

    public AudioCacheBean(String adUrl, String actionUrl,
                          int iAction, int iSecond) {
        this.adUrl = adUrl;
        this.actionUrl = actionUrl;
        this.iAction = iAction;
        this.iSecond = iSecond;
    }
}
