/*
 * Gson model for the scrolling prompt list: a list of messages, each with a boxed type, an icon, a
 * link, display text and an extra expand string. Both classes also implement Serializable so the
 * reply can be written with Java serialization.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MsgListResponse implements DontObfuscateInterface, Serializable {

    @SerializedName("prompts")
    public List<MessageBean> prompts;

    /**
     * Non-static inner class, so serializing a MessageBean also writes its enclosing
     * MsgListResponse; the outer class must therefore stay Serializable.
     */
    public class MessageBean implements DontObfuscateInterface, Serializable {
        /**
         * type : 11
         * icon : td.png
         * url :
         * content : 有条车辆超过12小时行驶，请注意车内卫生，谢绝携带宠物乘车
         */

        /**
         * 类型： 0:默认类型 11：叫车推送4（气泡提示）
         * 12：叫车推送8
         */
        @SerializedName("type")
        public Integer type;
        /**
         * 图标地址
         */
        @SerializedName("icon")
        public String icon;
        /**
         * 跳转地址
         */
        @SerializedName("url")
        public String url;
        /**
         * 文案
         */
        @SerializedName("content")
        public String content;
        /**
         * 扩展字段
         */
        @SerializedName("expand")
        public String expand;
    }
}
