/*
 * Gson model for a reply that carries a status code and a message, plus a result whose elements
 * each pair a from Location and a to Location with a float distance and duration. Callers read
 * result.elements after parsing, and any key missing from the JSON leaves its field null or 0.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.response;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SimpleDistanceResponseModel extends CRGTBaseResponseModel {

    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public Result result;


    public class Result {
        @SerializedName("elements")
        public List<Element> elements;

        public class Element {
            @SerializedName("distance")
            public float distance;
            @SerializedName("duration")
            public float duration;
            @SerializedName("from")
            public Location from;
            @SerializedName("to")
            public Location to;
        }
    }
}
