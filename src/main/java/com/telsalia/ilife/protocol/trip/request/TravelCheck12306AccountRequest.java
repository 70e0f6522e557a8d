/*
 * Request model carrying account credentials and identifiers, all as strings, inside an eagerly
 * created params object.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelCheck12306AccountRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {

        @SerializedName("account")
        public String account;

        @SerializedName("addSource")
        public String addSource;

        @SerializedName("did")
        public String did;

        /**
         * Both a password and a passwordRSA field are present; this class fills neither and sends
         * whatever the caller sets.
         */
        @SerializedName("password")
        public String password;

        @SerializedName("passwordRSA")
        public String passwordRSA;

        @SerializedName("riskudid")
        public String riskudid;

        @SerializedName("userId")
        public String userId;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
