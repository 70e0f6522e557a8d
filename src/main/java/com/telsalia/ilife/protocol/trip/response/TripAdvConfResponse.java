/*
 * Parses the trip advert configuration reply. Its data holds advList, and each entry carries one
 * advert's name, title, text, icon link, picture link and jump link. Gson fills the fields by key.
 * The getters and setters only read and write those same public fields with no defaults, so an
 * absent key comes back as null.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TripAdvConfResponse extends CRGTBaseResponseModel {
    /**
     * Null when the reply has no data key; check it before reaching advList.
     */
    @SerializedName("data")
    public DataResponse data;

    public class AdvListResponse implements Serializable {
        @SerializedName("advName")
        public String advName;
        @SerializedName("advTitle")
        public String advTitle;
        @SerializedName("advText")
        public String advText;
        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("picUrl")
        public String picUrl;
        @SerializedName("jumpUrl")
        public String jumpUrl;

        /**
         * Each getter returns the raw field, so a missing key yields null, and callers must handle
         * that before display.
         */
        public String getAdvName() {
            return this.advName;
        }

        public String getAdvText() {
            return this.advText;
        }

        public String getAdvTitle() {
            return this.advTitle;
        }

        public String getIconUrl() {
            return this.iconUrl;
        }

        public String getJumpUrl() {
            return this.jumpUrl;
        }

        public String getPicUrl() {
            return this.picUrl;
        }

        public void setAdvName(String advName) {
            this.advName = advName;
        }

        public void setAdvText(String advText) {
            this.advText = advText;
        }

        public void setAdvTitle(String advTitle) {
            this.advTitle = advTitle;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    public class DataResponse implements DontObfuscateInterface, Serializable {
        /**
         * Null when the key is absent and possibly empty when present, so callers must handle both
         * cases before iterating. Entries keep the order of the JSON array.
         */
        @SerializedName("advList")
        public List<TripAdvConfResponse.AdvListResponse> advList;
    }
}
