/*
 * Gson model for a transit route reply, nested as result, routes, steps, lines and stations. A
 * route carries totals, bounds and steps. Each step has a mode, its own distance and duration, a
 * float polyline, origin and destination points, and lists of lines and of finer WStep steps.
 * Every nested type is a non-static inner class, so Java code can only create one through an
 * instance of its enclosing class. Keys missing from the JSON leave fields at null or 0.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.response;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransitResponseModel extends CRGTBaseResponseModel {



    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public Result result;


    /**
     * An absent routes key leaves this list null rather than empty, so check it before iterating.
     */
    public class Result {
        @SerializedName("routes")
        public List<Route> routes;

        public class Route {
            @SerializedName("distance")
            public float distance;
            @SerializedName("duration")
            public float duration;
            /**
             * duration_1m is a separate key beside duration, and both floats are stored as
             * received with no conversion between them.
             */
            @SerializedName("duration_1m")
            public float duration_1m;
            /**
             * bounds stays a single string, and nothing here splits it into coordinates.
             */
            @SerializedName("bounds")
            public String bounds;
            @SerializedName("steps")
            public List<Step> steps;


            public class Step {
                @SerializedName("mode")
                public String mode;
                @SerializedName("distance")
                public float distance;
                @SerializedName("duration")
                public float duration;
                @SerializedName("direction")
                public String direction;
                /**
                 * A flat list of floats, and Gson reads integer and decimal JSON numbers into it
                 * alike.
                 */
                @SerializedName("polyline")
                public List<Float> polyline;
                @SerializedName("tag")
                public String tag;
                /**
                 * origin and destination share FloderStation, which only wraps a Location, so the
                 * point is read as origin.location.
                 */
                @SerializedName("origin")
                public FloderStation origin;
                @SerializedName("destination")
                public FloderStation destination;
                @SerializedName("lines")
                public List<Line> lines;
                /**
                 * The key steps appears on Route as List<Step> and here as List<WStep>. Each is
                 * mapped by its own enclosing class, so the same key yields different types at the
                 * two depths.
                 */
                @SerializedName("steps")
                public List<WStep> steps;


                public class FloderStation {
                    @SerializedName("location")
                    public Location location;
                }


                public class Line {
                    @SerializedName("id")
                    public String id;
                    @SerializedName("title")
                    public String title;
                    @SerializedName("vehicle")
                    public String vehicle;
                    @SerializedName("polyline")
                    public List<Float> polyline;
                    /**
                     * station_count is read separately from stations, and the model does not check
                     * that it matches the list size.
                     */
                    @SerializedName("station_count")
                    public int station_count;
                    @SerializedName("destination")
                    public Destination destination;
                    /**
                     * getoff and geton both use GetOn, so each carries an id, a title, a location
                     * and an exit that stays null when absent.
                     */
                    @SerializedName("getoff")
                    public GetOn getoff;
                    @SerializedName("geton")
                    public GetOn geton;
                    /**
                     * These two are int, unlike the float distance and duration of Route and Step.
                     * Gson fails with a JsonSyntaxException on a fractional value such as 1.5.
                     */
                    @SerializedName("distance")
                    public int distance;
                    @SerializedName("duration")
                    public int duration;
                    @SerializedName("start_time")
                    public String start_time;
                    @SerializedName("end_time")
                    public String end_time;
                    @SerializedName("price")
                    public float price;
                    @SerializedName("stations")
                    public List<Station> stations;

                    public class Destination {
                        @SerializedName("id")
                        public String id;
                        @SerializedName("title")
                        public String title;
                    }


                    public class Station {
                        @SerializedName("title")
                        public String title;
                        @SerializedName("id")
                        public String id;
                        @SerializedName("location")
                        public Location location;
                    }

                    public class GetOn {
                        @SerializedName("id")
                        public String id;
                        @SerializedName("title")
                        public String title;
                        @SerializedName("location")
                        public Location location;
                        @SerializedName("exit")
                        public Exit exit;
                        public class Exit {
                            @SerializedName("id")
                            public String id;
                            @SerializedName("title")
                            public String title;
                        }
                    }
                }

                public class WStep {
                    @SerializedName("dir_desc")
                    public String dir_desc;
                    @SerializedName("act_desc")
                    public String act_desc;
                    @SerializedName("instruction")
                    public String instruction;
                    @SerializedName("distance")
                    public float distance;
                    @SerializedName("road_name")
                    public String road_name;
                    /**
                     * Only whole numbers fit here, and a fractional element makes parsing fail.
                     */
                    @SerializedName("polyline_idx")
                    public List<Integer> polyline_idx;
                }
            }
        }
    }
}
