/*
 * Pairs a user id with that user's video play duration as a long. Both are public fields filled by
 * the constructor and open to direct change.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

/**
 * 播放时长bean
 * 用户播放时长数据存储
 */
public class VideoLuckyBoxBean {

    public VideoLuckyBoxBean(String userId, long videoPlayDuration) {
        super();
        this.userId = userId;
        this.videoPlayDuration = videoPlayDuration;
    }

    //userid
    public String userId;

    //视频播放时长
    public long videoPlayDuration;

}
