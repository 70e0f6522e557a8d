/*
 * Gson-mapped model of a video page payload: a result code and reason, version, length and
 * message-type numbers, a data key, and three lists (channels, tag bitmap groups and pushed
 * videos). Each field is filled from the JSON key in its @SerializedName, so renaming a Java field
 * leaves parsing as it is, while editing an annotation string changes which key is read.
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MidPage implements DontObfuscateInterface {

    /**
     * One entry of a tag group: a tag number, a bitmap number and a title; the Integer fields stay
     * null when their key is absent instead of reading as 0.
     */
    public class BitMapTitle implements DontObfuscateInterface {

        /**
         * tag
         */
        @SerializedName("tag")
        public Integer tag;
        /**
         * bitMap
         */
        @SerializedName("bitMap")
        public Integer bitMap;
        /**
         * title
         */
        @SerializedName("title")
        public String title;
    }

    /**
     * Groups BitMapTitle entries; its tag field is read from the JSON key "ret", the same key the
     * outer ret uses.
     */
    public class TagSubNode implements DontObfuscateInterface {

        /**
         * tag
         */
        @SerializedName("ret")
        public Integer tag;
        /**
         * bitMaps
         */
        @SerializedName("bitMaps")
        public List<BitMapTitle> bitMaps;
    }

    /**
     * ret
     */
    @SerializedName("ret")
    public int ret;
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
     * dataKey
     */
    @SerializedName("dataKey")
    public String dataKey;
    /**
     * retReason
     */
    @SerializedName("retReason")
    public String retReason;
    /**
     * channels
     */
    @SerializedName("channels")
    public List<MidChannel> channels;

    /**
     * tagBitMaps
     */
    @SerializedName("tagBitMaps")
    public List<TagSubNode> tagBitMaps;

    /**
     * pushVideos
     */
    @SerializedName("pushVideos")
    public List<MidChannel.TPushVideo> pushVideos;
}
