/*
 * Gson model for a walking route reply with a status, a message and a result that holds routes.
 * Each route has a distance, a duration, a direction, a mode, a list of steps and a polyline. Each
 * step has action and direction text, an instruction, a road name and a polyline_idx list of whole
 * numbers.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalkingResponseModel extends CRGTBaseResponseModel {



    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public Result result;


    public class Result {
        @SerializedName("routes")
        public List<Route> routes;

        public class Route {
            @SerializedName("distance")
            public float distance;
            @SerializedName("duration")
            public float duration;
            @SerializedName("direction")
            public String direction;
            @SerializedName("mode")
            public String mode;
            @SerializedName("steps")
            public List<Step> steps;
            /**
             * polyline here is a list of strings, unlike the float list in TransitResponseModel.
             * Gson reads JSON numbers and strings alike into it as text, so a caller that needs
             * coordinates must parse each element.
             */
            @SerializedName("polyline")
            public List<String> polyline;


            public class Step {
                @SerializedName("distance")
                public float distance;
                @SerializedName("act_desc")
                public String act_desc;
                @SerializedName("dir_desc")
                public String dir_desc;
                @SerializedName("instruction")
                public String instruction;
                @SerializedName("road_name")
                public String road_name;
                @SerializedName("polyline_idx")
                public List<Integer> polyline_idx;
            }
        }
    }
}
