/*
 * Holds a user id and a play duration, both set once by the constructor.
 */
package com.telsalia.android.recreation.data.bean;

public class VideoLuckyBoxBean {
    public String userId;
    public long videoPlayDuration;

    public VideoLuckyBoxBean(String userId, long videoPlayDuration) {
        this.userId = userId;
        this.videoPlayDuration = videoPlayDuration;
    }
}
