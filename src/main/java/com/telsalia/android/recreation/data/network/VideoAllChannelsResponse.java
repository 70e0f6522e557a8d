/*
 * Response for the full video channel page: data wraps the channel list with the list version,
 * message type, request id and result fields. No field here has @SerializedName, so under Gson's
 * default naming each JSON key is the field name.
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.util.List;

/**
 * 返回的视频总页面消息.
 *
 */
public class VideoAllChannelsResponse extends CRGTBaseResponseModel {

    /**
     * ret and videoVersion are Strings here, while VideoSingleChannelResponse.Data reads both as
     * ints.
     */
    public class ChannelData implements DontObfuscateInterface {
        /**
         * 频道.
         */
        public List<MidChannel> channels;

        /**
         * 视频列表版本.
         */
        public String videoVersion;

        /**
         * 返回消息的类型.
         */
        public int msgType;

        /**
         * 请求消息id.
         */
        public String wifiId;

        /**
         * 返回值.
         */
        public String ret;
        /**
         * 返回原因.
         */
        public String retReason;
    }

    /**
     * data
     */
    public ChannelData data;

    /**
     * isSign
     */
    public int isSign;
}
