/*
 * Gson model for a reply with a status, a message, a request_id and a data list of Poi entries,
 * each holding an id, a title and a Location.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.response;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TppSearchResponseModel extends
    CRGTBaseResponseModel {

    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    @SerializedName("request_id")
    public String request_id;
    @SerializedName("data")
    public List<Poi> data;


    /**
     * Poi is static, so code can create one with new Poi() without an enclosing response, which
     * the inner classes of the other models do not allow.
     */
    public static class Poi {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("location")
        public Location location;

    }
}
