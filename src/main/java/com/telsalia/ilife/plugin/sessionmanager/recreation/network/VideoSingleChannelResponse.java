/*
 * Response model for a single video channel. Its data holds an int error code, a failure reason,
 * an int data version, a message type, a list of channels and a data length, and each field is
 * tied to its JSON key by SerializedName.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.network;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.response.MidChannel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoSingleChannelResponse extends CRGTBaseResponseModel {

    public int isSign;
    public Data data;

    public class Data implements DontObfuscateInterface {
        @SerializedName("ret")
        public int ret; //是否返回成功(错误码)
        @SerializedName("retReason")
        public String retReason; //失败原因
        @SerializedName("videoVersion")
        public int videoVersion; //数据版本
        /**
         * msgType is private and has no accessor here, so parsing can fill it but nothing outside
         * this class can read it.
         */
        @SerializedName("msgType")
        private int msgType;
        @SerializedName("channels")
        public List<MidChannel> channels; //此处应是单个频道，为啥是数组？
        /**
         * dataLen is a separate value from the server; it is not derived from the channels list.
         */
        @SerializedName("dataLen")
        public int dataLen;
    }
}
