/*
 * Request model sending a list of integers as platformList under params. The list starts null, so
 * it is omitted until assigned.
 */
package com.telsalia.ilife.protocol.homepage.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderCountMainPageRequest extends CRGTBaseRequestModel {
    public class ParamsRequest {

        @SerializedName("platformList")
        public List<Integer> platformList;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

}
