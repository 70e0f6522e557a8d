/*
 * Maps the JSON reply of route planning: status, message, and a result holding a list of routes.
 * Each route has a mode, float duration and distance, a restriction status, string polyline and
 * tags, a taxi fare, steps and waypoints. Gson fills these inner classes by key. Missing numbers
 * read as 0 and missing lists as null.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.response;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 驾车路线规划返回结果模型
 */

public class DrivingResponseModel extends CRGTBaseResponseModel {

    // 状态码
    @SerializedName("status")
    public int status;
    // 消息
    @SerializedName("message")
    public String message;
    // 返回结果
    @SerializedName("result")
    public Result result;

    /**
     * 返回结果
     */
    public class Result {
        /**
         * routes is null, not empty, when the key is missing.
         */
        @SerializedName("routes")
        public List<Route> routes;

        /**
         * Route
         */
        public class Route {

            @SerializedName("mode")
            public String mode;
            /**
             * duration and distance are floats, so fractional values from the reply are kept.
             */
            @SerializedName("duration")
            public float duration;
            @SerializedName("distance")
            public float distance;
            @SerializedName("restriction")
            public Restriction restriction;
            /**
             * polyline holds strings, so any numeric use needs a parse by the caller.
             */
            @SerializedName("polyline")
            public List<String> polyline;
            @SerializedName("tags")
            public List<String> tags;
            @SerializedName("taxi_fare")
            public TaxiFare taxi_fare;
            /**
             * steps and waypoints are each null when absent, independently of the other route
             * fields.
             */
            @SerializedName("steps")
            public List<Step> steps;
            @SerializedName("waypoints")
            public List<Point> waypoints;

            /**
             * Restriction
             */
            public class Restriction {
                /**
                 * status defaults to 0 when the restriction object has no such key.
                 */
                @SerializedName("status")
                public int status;
            }

            /**
             * Step
             */
            public class Step {
                /**
                 * act_desc, accessorial_desc, dir_desc, instruction and road_name are all plain
                 * strings that stay null when missing.
                 */
                @SerializedName("act_desc")
                public String act_desc;
                @SerializedName("accessorial_desc")
                public String accessorial_desc;
                @SerializedName("dir_desc")
                public String dir_desc;
                @SerializedName("distance")
                public float distance;
                @SerializedName("instruction")
                public String instruction;
                /**
                 * polyline_idx holds Integers, unlike polyline, whose entries are strings.
                 */
                @SerializedName("polyline_idx")
                public List<Integer> polyline_idx;
                @SerializedName("road_name")
                public String road_name;
            }

            /**
             *  TaxiFare
             */
            public class TaxiFare {
                /**
                 * A missing fare reads as 0, so a zero fare and an absent one look the same.
                 */
                @SerializedName("fare")
                public float fare;
            }

            /**
             * Point
             */
            public class Point {
                /**
                 * Each waypoint pairs a Location with a title string.
                 */
                @SerializedName("location")
                public Location location;
                @SerializedName("title")
                public String title;
            }
        }
    }
}
