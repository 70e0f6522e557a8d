/*
 * Response for one first-level channel: data wraps a single MidChannel with list version, data
 * length, message type, a PageInfo, an int result code, its reason and a wifiId. Every Data field
 * has an explicit @SerializedName equal to its Java name, so renaming a field keeps the same JSON
 * key.
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.http.PageInfo;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class VideoSingleChannelResponse extends CRGTBaseResponseModel {

    /**
     * videoVersion and ret are ints here, while VideoAllChannelsResponse.ChannelData reads both as
     * Strings, so the two classes expect different JSON types for the same keys.
     */
    public class Data implements DontObfuscateInterface {
        /**
         * channel
         */
        @SerializedName("channel")
        public MidChannel channel;

        /**
         * videoVersion
         */
        @SerializedName("videoVersion")
        public int videoVersion;

        /**
         * dataLen
         */
        @SerializedName("dataLen")
        public int dataLen;

        /**
         * msgType
         */
        @SerializedName("msgType")
        public int msgType;

        /**
         * pageInfo
         */
        @SerializedName("pageInfo")
        public PageInfo pageInfo;

        /**
         * ret
         */
        @SerializedName("ret")
        public int ret;

        /**
         * retReason
         */
        @SerializedName("retReason")
        public String retReason;

        /**
         * wifiId
         */
        @SerializedName("wifiId")
        public String wifiId;

    }

    /**
     * data
     */
    public Data data;

    /**
     * isSign
     */
    public int isSign;

}
