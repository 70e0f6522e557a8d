/*
 * Response for video recommendations: data carries the recommended items as
 * MidChannel.TSectionDataNode values, plus list version, message type and result fields.
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.util.List;

/**
 * 请求视频推荐的返回消息.
 *
 */
public class VideoPushReponse extends CRGTBaseResponseModel {
    /**
     * Groups several MidChannel.TSectionDataGroup items with an int source type.
     */
    public class PushVideo implements DontObfuscateInterface{
        /**
         * 数据多节点.
         */
        public List<MidChannel.TSectionDataGroup> dataGroups;

        /**
         * 源类型.
         */
        public int source;
    }

    public class PushData implements DontObfuscateInterface{

        /**
         * Read from the JSON key detailPushVideos; holds section data nodes rather than PushVideo
         * groups.
         */
        public List<MidChannel.TSectionDataNode> detailPushVideos;

        /**
         * 视频列表版本.
         */
        public String videoVersion;


        /**
         * 返回消息的类型.
         */
        public int msgType;

        /**
         * 返回的描述.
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
    public PushData data;

    /**
     * isSign
     */
    public int isSign;
}
