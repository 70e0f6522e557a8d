/*
 * Models a response carrying allCount, new12306Ticket and a trip list. The list elements are the
 * shared base UserTripInfoBean, also used by TravelGetAllTravelResponse.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.protocol.trip.base.UserTripInfoBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravelDel12306Response extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public DataResponse data;

    /**
     * data
     */
    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("allCount")
        public int allCount;
        @SerializedName("new12306Ticket")
        public int new12306Ticket;
        /**
         * The list stays null, not empty, when the reply omits the key, so check for null before
         * iterating.
         */
        @SerializedName("userTripInfoList")
        public List<UserTripInfoBean> userTripInfoList;
    }
}
