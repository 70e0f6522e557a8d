/*
 * Maps which guides have been shown: data.gudie holds one nullable flag per guide, keyed by the
 * JSON keys "1" to "4".
 */
package com.telsalia.ilife.protocol.usercenter.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 获取是否引导过
 */
public class GuideResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    @SerializedName("data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        /**
         * The JSON key is "guide", but the field is spelled gudie, so code reads it as data.gudie.
         */
        @SerializedName("guide")
        public Guide gudie;
    }

    public class Guide implements DontObfuscateInterface {
        /**
         * These are Boolean wrappers, so an absent key gives null, which callers must treat apart
         * from false.
         */
        @SerializedName("1")
        public Boolean getGuide1;
        @SerializedName("2")
        public Boolean getGuide2;
        @SerializedName("3")
        public Boolean getGuide3;
        @SerializedName("4")
        public Boolean getGuide4;
    }

}
