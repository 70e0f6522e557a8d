/*
 * Maps a Gson reply whose data pairs one TrainInfoBean summary with a list of schedule entries.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrainGetTrainInfoNodeResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {
    @SerializedName(value = "data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {
        @SerializedName(value = "trainInfo")
        public TrainInfoBean trainInfo;

        /**
         * Read from trainScheduleList, although the Java field is named trainSchedule; a missing
         * key leaves it null.
         */
        @SerializedName(value = "trainScheduleList")
        public List<TrainScheduleBean> trainSchedule;
    }
}
