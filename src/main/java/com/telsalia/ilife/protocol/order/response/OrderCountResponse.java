/*
 * Response model for the order count query; data carries a single integer count, which stays null
 * when the JSON omits it.
 */
package com.telsalia.ilife.protocol.order.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class OrderCountResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {

        @SerializedName("count")
        public Integer count;

    }
}
