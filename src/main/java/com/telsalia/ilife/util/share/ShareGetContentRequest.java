/*
 * Request model whose constructor creates params up front, so callers can assign params.travelId
 * without a null check.
 */
package com.telsalia.ilife.util.share;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class ShareGetContentRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public ShareParams params;

    public ShareGetContentRequest() {
        this.params = new ShareParams();
    }

    public class ShareParams {
        /**
         * The wire key is spelled travelID even though the Java field is travelId.
         */
        @SerializedName("travelID")
        public String travelId;
    }
}
