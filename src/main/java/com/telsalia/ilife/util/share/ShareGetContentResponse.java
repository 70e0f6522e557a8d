/*
 * Gson-mapped response for share content: data holds the tip title and text, picture id and URL,
 * share URL and a font color string. Missing keys leave these fields null.
 */
package com.telsalia.ilife.util.share;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareGetContentResponse extends CRGTBaseResponseModel {
    public DataResponse data;

    /**
     * Implementing Serializable lets this payload be passed wherever java.io.Serializable is
     * required.
     */
    public class DataResponse implements DontObfuscateInterface, Serializable {
        @SerializedName("tipTitle")
        public String tipTitle;
        @SerializedName("tipText")
        public String tipText;
        @SerializedName("picId")
        public String picId;
        @SerializedName("picURL")
        public String picURL;
        @SerializedName("shareURL")
        public String shareURL;
        @SerializedName("fontColor")
        public String fontColor;
    }

}
