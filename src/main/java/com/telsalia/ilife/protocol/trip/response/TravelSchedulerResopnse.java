/*
 * Holds the parsed reply to a trip subscription call. The base response model carries the common
 * fields, data wraps one userTripInfo object, and that object describes one trip: its start and
 * arrival names, a stop title and flag, a travel ID, and real start and arrival timestamps. Gson
 * fills the public fields by their JSON keys. The getters are the read path that replaces absent
 * values, so callers reading through them get 0 for a missing timestamp and false for a missing
 * stop flag rather than null.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 出行订阅返回
 */
public class TravelSchedulerResopnse extends CRGTBaseResponseModel
        implements DontObfuscateInterface, Serializable {

    /**
     * Null when the reply has no data key, so callers must check it before reading userTripInfo.
     */
    @SerializedName("data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {
        @SerializedName("userTripInfo")

        public UserTripInfoBean userTripInfo;

    }

    public class UserTripInfoBean implements DontObfuscateInterface, Serializable {

        /**
         * Boxed, so it stays null when the key is absent; read it through getRealStartTimestamp to
         * avoid unboxing null.
         */
        @SerializedName("realStartTimestamp")
        public Long realStartTimestamp;
        public String getArriveName() {
            return this.arriveName;
        }

        /**
         * Returns 0 rather than null when realArriveTimestamp was not sent. Arithmetic such as
         * arrive minus start then never unboxes null, but a missing arrival reads as 0.
         */
        public Long getRealArriveTimestamp() {
            if (this.realArriveTimestamp == null)
                return 0L;
            return this.realArriveTimestamp;
        }

        public String getStartName() {
            return this.startName;
        }

        public String getStopTitle() {
            return this.stopTitle;
        }

        public String getTravelId() {
            return this.travelId;
        }

        /**
         * Maps an absent stop key to false, so a missing flag counts as not stopped.
         */
        public Boolean isStop() {
            if (this.isStop == null)
                return Boolean.valueOf(false);
            return this.isStop;
        }

        @SerializedName(value = "stopTitle")
        public String stopTitle;

        @SerializedName(value = "travelId")
        public String travelId;

        @SerializedName(value = "arriveName")
        public String arriveName;

        @SerializedName(value = "startName")
        public String startName;

        /**
         * Bound to the JSON key stop, not isStop. Renaming the field keeps parsing intact, but
         * changing the annotation value does not.
         */
        @SerializedName(value = "stop")
        public Boolean isStop;

        @SerializedName("realArriveTimestamp")

        public Long realArriveTimestamp;

        public Long getRealStartTimestamp() {
            if (this.realStartTimestamp == null)
                return 0L;
            return this.realStartTimestamp;
        }

        public void setArriveName(String arriveName) {
            this.arriveName = arriveName;
        }

        public void setRealArriveTimestamp(Long realArriveTimestamp) {
            this.realArriveTimestamp = realArriveTimestamp;
        }

        public void setRealStartTimestamp(Long realStartTimestamp) {
            this.realStartTimestamp = realStartTimestamp;
        }

        public void setStartName(String startName) {
            this.startName = startName;
        }

        public void setStop(Boolean isStop) {
            this.isStop = isStop;
        }

        public void setStopTitle(String stopTitle) {
            this.stopTitle = stopTitle;
        }

        public void setTravelId(String travelId) {
            this.travelId = travelId;
        }

    }
}
