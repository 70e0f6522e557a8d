/*
 * Maps a Gson reply whose data holds an addMap flag and shareBeanList, a list of ShareDataResponse
 * entries. Each entry has a colour, picture url, ids, titles, tip texts, a share type and an
 * addBorder flag. The nested classes are static, so Gson and callers can create them without an
 * outer response.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShareGetContentResponse extends CRGTBaseResponseModel{
    public DataResponse data;
    public static class DataResponse implements DontObfuscateInterface, Serializable {


        /**
         * addMap and addBorder are boxed; when absent they are null, and using either directly in
         * an if throws NullPointerException on unboxing.
         */
        @SerializedName(value = "addMap")
        public Boolean addMap;

        @SerializedName(value = "shareBeanList")
        public List<ShareDataResponse> shareBeanList;
    }

    public static class ShareDataResponse implements DontObfuscateInterface, Serializable {


        @SerializedName(value = "fontColor")
        public String fontColor;
        @SerializedName(value = "picUrl")
        public String picUrl;
        @SerializedName(value = "shareId")
        public String shareId;
        @SerializedName(value = "shareTitle")
        public String shareTitle;
        @SerializedName(value = "tipText")
        public String tipText;
        @SerializedName(value = "tipTitle")
        public String tipTitle;

        @SerializedName(value = "shareType")
        public String shareType;

        @SerializedName(value = "addBorder")
        public Boolean addBorder;
    }
}
