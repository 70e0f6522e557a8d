/*
 * Response model for video module data. Its data carries status fields plus lists of nodes,
 * controls, video ad indexes and ad info, and the two ad types come from the generated
 * Protocol.CRGTVideo classes.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.network;

import Protocol.CRGTVideo.TVideoAdIndex;
import Protocol.CRGTVideo.TVideoAdInfo;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

import java.util.List;

import unnamed.VideoControl;
import unnamed.VideoNode;

public class VideoDataResponse extends CRGTBaseResponseModel {
    public int isSign;
    public VideoData data;

    /**
     * VideoData extends the base response model, so it also inherits whatever fields
     * CRGTBaseResponseModel declares.
     */
    public class VideoData extends CRGTBaseResponseModel {
        public String ret;
        public String retReason;
        public int msgType;
        public List<VideoNode> nodes;
        public List<VideoControl> ctrls;
        public List<TVideoAdIndex> videoAds; //视频广告
        public List<TVideoAdInfo> ads; //广告
    }
}
