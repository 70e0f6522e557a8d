/*
 * Request for an account's play history: params holds wifiId, accountId and a PageInfo, and is
 * sent under the "params" key.
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.android.recreation.http.PageInfo;
import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class VideoGetHistoryParams extends CRGTBaseRequestModel {
    public class ParamsRequest extends CRGTBaseRequestModel {

        /**
         * wifiId
         */
        @SerializedName("wifiId")
        public String wifiId;

        /**
         * 帐号.
         */
        @SerializedName("accountId")
        public String accountId;

        /**
         * Serialized as "page", not "pageInfo"; created eagerly, so paging values can be set
         * without a null check.
         */
        @SerializedName("page")
        public PageInfo pageInfo = new PageInfo();
    }

    /**
     * 请求消息体中的关键参数.
     */
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
