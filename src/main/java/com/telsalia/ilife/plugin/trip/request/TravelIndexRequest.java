/*
 * Request model for a train number, with getters and setters beside the public fields. trainNum
 * starts as an empty string, so an unset request sends "" instead of omitting the key.
 */
package com.telsalia.ilife.plugin.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelIndexRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();


    public ParamsRequest getParams() {
        return params;
    }

    public void setParams(ParamsRequest params) {
        this.params = params;
    }

    /**
     * As a non-static inner class, a new ParamsRequest needs an enclosing request, written
     * request.new ParamsRequest().
     */
    public class ParamsRequest {
        @SerializedName("trainNum")
        public String trainNum = "";

        public String getTrainNum() {
            return trainNum;
        }

        public void setTrainNum(String trainNum) {
            this.trainNum = trainNum;
        }
    }
}
