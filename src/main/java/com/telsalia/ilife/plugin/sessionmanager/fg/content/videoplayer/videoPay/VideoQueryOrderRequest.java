/*
 * Builds the query-order request body. Callers set the string cid and vid on the params object,
 * which is created with the request and serialized under the key params.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class VideoQueryOrderRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public QueryOrderParams params = new QueryOrderParams();

    public class QueryOrderParams {
        @SerializedName("cid")
        public String cid;

        @SerializedName("vid")
        public String vid;

    }
}
