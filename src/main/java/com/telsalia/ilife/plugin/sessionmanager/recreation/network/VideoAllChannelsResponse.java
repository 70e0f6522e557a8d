/*
 * Response model for the list of video channels. Each channel entry reuses MidChannel from the
 * content module, and status and version come back as strings.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.network;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.response.MidChannel;

import java.util.List;

/**
 * <p>
 * Summary:视频频道列表返回
 */
public class VideoAllChannelsResponse extends CRGTBaseResponseModel {

    public int isSign;
    public ChannelData data; //数据集合

    public class ChannelData implements DontObfuscateInterface {
        /**
         * Here the success flag is a string, unlike VideoSingleChannelResponse, where ret is an
         * int error code.
         */
        public String ret; //是否返回成功
        public String retReason; //失败原因
        public String videoVersion; //数据版本
        public int msgType;
        public List<MidChannel> channels;
    }
}
