/*
 * Gson model for a reply that holds a status code, a message and one detail object. The detail has
 * an id, a description, a Location, heading, pitch and zoom as floats, and pov_exp as an int.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.response;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

public class StreetviewResponseModel extends CRGTBaseResponseModel {

    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    @SerializedName("detail")
    public Detail detail;

    public class Detail {

        @SerializedName("id")
        public String id;
        @SerializedName("heading")
        public float heading;
        @SerializedName("pitch")
        public float pitch;
        @SerializedName("location")
        public Location location;
        @SerializedName("description")
        public String description;
        @SerializedName("zoom")
        public float zoom;
        /**
         * pov_exp is the only int in Detail, so Gson fails on a fractional JSON value for it, such
         * as 1.5. The float fields take whole and decimal numbers alike.
         */
        @SerializedName("pov_exp")
        public int pov_exp;

    }
}
