/*
 * Models a Gson reply carrying one flag, wrapped in a DataResponse whose boolean sits under the
 * key data.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 获取分享激励状态
 */

public class GetShareIncentiveResponse extends CRGTBaseResponseModel implements  DontObfuscateInterface {

    /**
     * Starts as a new instance, so dataResponse.data reads false before anything fills it; Gson
     * looks for the key dataResponse here.
     */
    public DataResponse dataResponse = new DataResponse();

    public class DataResponse implements  DontObfuscateInterface{

        @SerializedName(value = "data")
        public boolean  data;

    }
}
