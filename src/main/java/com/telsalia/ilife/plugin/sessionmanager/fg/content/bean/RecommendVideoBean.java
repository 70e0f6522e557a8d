/*
 * Holds one recommended video as a VideoControl plus its int id, both public fields that the
 * constructor sets and that can change afterwards.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

import unnamed.VideoControl;

/**
 * 推荐视频数据bean
 */
public class RecommendVideoBean {
    //视频控制信息
    public VideoControl tVideoCtrlInfo;
    //视频id
    public int iVid;


    public RecommendVideoBean(VideoControl tVideoCtrlInfo, int iVid){
        super();
        this.tVideoCtrlInfo = tVideoCtrlInfo;
        this.iVid = iVid;
    }
}
