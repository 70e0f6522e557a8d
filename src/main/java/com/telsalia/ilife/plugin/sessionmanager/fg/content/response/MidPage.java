/*
 * Gson-mapped top-level content page response. ret and retReason carry the result code and error
 * text, channels holds MidChannel entries, and pushVideos reuses MidChannel.TPushVideo. tagBitMaps
 * lists TagSubNode groups of BitMapTitle entries. Primitive int fields read as 0 when their key is
 * absent.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MidPage implements DontObfuscateInterface {

    @SerializedName("msgType")
    private int msgType;
    @SerializedName("dataKey")
    public String dataKey;
    @SerializedName("dataLen")
    public int dataLen;
    @SerializedName("ret")
    public int ret;                     // 返回码
    @SerializedName("retReason")
    public String retReason;            // 错误原因
    @SerializedName("channels")
    public List<MidChannel> channels;    // 频道内容
    @SerializedName("videoVersion")
    public int videoVersion;            // version
    @SerializedName("pushVideos")
    public List<MidChannel.TPushVideo> pushVideos;// 推荐视频列表
    @SerializedName("tagBitMaps")
    public List<TagSubNode> tagBitMaps;

    public class BitMapTitle implements DontObfuscateInterface {
        @SerializedName("tag")
        public Integer tag;                            // 二级菜单
        @SerializedName("bitMap")
        public Integer bitMap;                        // 二级菜单 bitmap
        @SerializedName("title")
        public String title;                        // 二级菜单列表的名称
    }

    public class TagSubNode implements DontObfuscateInterface {
        /**
         * This field is filled from the JSON key "ret", not "tag", so changing the annotation
         * changes which key is read.
         */
        @SerializedName("ret")
        public Integer tag;                            // 二级菜单
        @SerializedName("bitMaps")
        public List<BitMapTitle> bitMaps;
    }
}
