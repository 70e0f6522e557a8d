/*
 * Gson model for the share-content response: data wraps shareBeanList, and each entry names a
 * picture, tip texts, a share link and a font colour. ShareArriveView loads picUrl as its
 * background and matches fontColor against ShareWxDialog's colour constants.
 */
package com.telsalia.ilife.util.share;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShareGetContentResponseV2 extends CRGTBaseResponseModel {
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {
        @SerializedName("shareBeanList")
        public List<ShareDataResponse> shareBeanList;
    }

    /**
     * Declared as an inner class, so each instance is tied to an enclosing
     * ShareGetContentResponseV2.
     */
    public class ShareDataResponse implements DontObfuscateInterface, Serializable {
        @SerializedName("picId")
        public String picId;
        @SerializedName("picUrl")
        public String picUrl;
        @SerializedName("tipTitle")
        public String tipTitle;
        @SerializedName("tipText")
        public String tipText;
        @SerializedName("shareURL")
        public String shareURL;
        @SerializedName("fontColor")
        public String fontColor;
    }
}
