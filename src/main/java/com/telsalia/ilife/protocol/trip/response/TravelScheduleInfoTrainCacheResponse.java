/*
 * Models a reply holding a server timestamp, one TrainInfoBean of this package and the train's
 * stop list as TrainScheduleBean elements.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TravelScheduleInfoTrainCacheResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {
    @SerializedName("data")
    public DataResponse data;

    /**
     * data
     */
    public class DataResponse implements DontObfuscateInterface, Serializable {
        /**
         * This is a long, unlike the int timestamps in TrainScheduleBean, so it holds values past
         * the int range.
         */
        @SerializedName("serverTimeStamp")
        public long serverTimeStamp;
        @SerializedName("trainInfo")
        public TrainInfoBean trainInfo;
        /**
         * As in TravelGetTravelByIDResponse, the JSON key trainScheduleList feeds the field
         * trainSchedule.
         */
        @SerializedName("trainScheduleList")
        public List<TrainScheduleBean> trainSchedule;
    }
}
