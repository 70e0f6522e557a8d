/*
 * Maps member details: data carries the level and a list of messages, each with text, an id, a
 * button label and two link targets, url and miniUrl.
 */
package com.telsalia.ilife.protocol.usercenter.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取会员信息
 *
 */
public class MemberInfoResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        /**
         * An Integer level stays null when the key is absent, so unboxing it directly can throw.
         */
        @SerializedName("level")
        public Integer level;
        @SerializedName("messages")
        public List<MessagesBean> messages;
    }

    public class MessagesBean implements DontObfuscateInterface {
        @SerializedName("msg")
        public String msg;
        @SerializedName("msgId")
        public Integer msgId;
        @SerializedName("btn")
        public String btn;
        @SerializedName("url")
        public String url;
        @SerializedName("miniUrl")
        public String miniUrl;
    }

}
