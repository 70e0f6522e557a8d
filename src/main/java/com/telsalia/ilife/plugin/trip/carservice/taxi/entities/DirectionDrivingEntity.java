/*
 * Turns one driving route from the map service response into a flat entity for the taxi screens.
 * convert copies the scalar fields and lifts the restriction status and taxi fare out of their
 * nested objects. It also decodes the polyline string list into LatLng points. Waypoints and steps
 * go to the nested Point.convert and Step.convert, which each build a new list of new objects.
 * Lists such as tags, and each waypoint's location, are the same objects the response holds.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.text.TextUtils;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.DrivingResponseModel;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DirectionDrivingEntity {

    /**
     * mode
     * 路线的交通方式
     */
    public String mode;
    /**
     * tags
     * 出行方案标签
     */
    public List<String> tags;
    /**
     * restriction
     * 限行状态
     */
    public int restrictionStatus;
    /**
     * taxi_fare
     * 预估打车费用
     */
    public float taxiFare;
    /**
     * distance 路线距离
     */
    public float distance;
    /**
     * duration 路线耗时
     */
    public float duration;
    /**
     * polyline 路线坐标点串，按 lat,lng 依次排列
     */
    public List<LatLng> polyline;
    /**
     * waypoints
     * 路线途经点信息
     */
    public List<Point> waypoints;
    /**
     * steps
     * 路线步骤
     */
    public List<Step> steps;

    /**
     * The response itself must not be null. When a nested part is null, its fields keep their
     * defaults: restrictionStatus and taxiFare stay 0, and polyline, waypoints and steps stay
     * null.
     */
    public static DirectionDrivingEntity convert(DrivingResponseModel.Result.Route response) {
        DirectionDrivingEntity mDirectionDrivingEntity = new DirectionDrivingEntity();
        mDirectionDrivingEntity.mode = response.mode;
        mDirectionDrivingEntity.tags = response.tags;
        mDirectionDrivingEntity.distance = response.distance;
        mDirectionDrivingEntity.duration = response.duration;
        DrivingResponseModel.Result.Route.Restriction restriction = response.restriction;
        if (restriction != null) {
            mDirectionDrivingEntity.restrictionStatus = restriction.status;
        }
        DrivingResponseModel.Result.Route.TaxiFare taxiFare = response.taxi_fare;
        if (taxiFare != null) {
            mDirectionDrivingEntity.taxiFare = taxiFare.fare;
        }
        // Blank entries are skipped before the values are paired, so one blank string shifts every
        // later value into the wrong latitude or longitude slot. A non-numeric entry makes
        // Double.parseDouble throw NumberFormatException.
        List<String> polyline = response.polyline;
        if (polyline != null) {
            List<Double> polylineTemp = new ArrayList<>();
            for (String item : polyline) {
                if (!TextUtils.isEmpty(item)) {
                    polylineTemp.add(Double.parseDouble(item));
                }
            }

            // 从第三个值起为相对前一坐标的差值（放大 1e6 倍），还原为绝对坐标
            for (int i = 2; i < polylineTemp.size(); i++) {
                if (polylineTemp.size() < 2) {
                    break;
                }
                // Each value adds the already-restored value two places back, so the loop must run
                // upward. Example: [39.9, 116.3, 1000, -2000] gives 39.9 + 1000/1e6 = 39.901 and
                // 116.3 - 2000/1e6 = 116.298.
                polylineTemp.set(i, polylineTemp.get(i - 2) + polylineTemp.get(i) / 1E06);
            }

            mDirectionDrivingEntity.polyline = new ArrayList<>();
            // Values are paired as latitude then longitude. An odd final value has no partner and
            // is dropped, and an empty list yields an empty polyline rather than null.
            for (int i = 0; i + 1 < polylineTemp.size(); i += 2) {
                mDirectionDrivingEntity.polyline.add(new LatLng(polylineTemp.get(i), polylineTemp.get(i + 1)));
            }
        }

        List<DrivingResponseModel.Result.Route.Point> waypoints = response.waypoints;
        if (waypoints != null) {
            mDirectionDrivingEntity.waypoints = Point.convert(waypoints);
        }

        List<DrivingResponseModel.Result.Route.Step> steps = response.steps;
        if (steps != null) {
            mDirectionDrivingEntity.steps = Step.convert(steps);
        }

        return mDirectionDrivingEntity;
    }

    /**
     * A waypoint, with its title and location taken over as they are.
     */
    public static class Point {
        public Location location;
        public String title;

        /**
         * points must be non-null, which the caller checks. The result keeps the input order and
         * length.
         */
        public static List<Point> convert(List<DrivingResponseModel.Result.Route.Point> points) {
            List<Point> result = new ArrayList<>();
            for (DrivingResponseModel.Result.Route.Point point : points) {
                Point mPoint = new Point();
                mPoint.title = point.title;
                mPoint.location = point.location;
                result.add(mPoint);
            }

            return result;
        }
    }

    /**
     * One instruction along the route; its polyline_idx values refer to positions in the decoded
     * polyline.
     */
    public static class Step {
        /**
         * instruction 方向描述
         */
        public String instruction;
        /**
         * polyline_idx 在polyline中的下标
         */
        public List<Integer> polyline_idx;
        /**
         * road_name 路名
         */
        public String road_name;
        /**
         * dir_desc 方向
         */
        public String dir_desc;
        /**
         * distance 距离
         */
        public float distance;

        //动作
        public String act_desc;
        //具体到达描述
        public String accessorial_desc;

        /**
         * Copies each field one to one and keeps the input order. steps must be non-null, and each
         * polyline_idx is the response's own list object.
         */
        public static List<Step> convert(List<DrivingResponseModel.Result.Route.Step> steps) {
            List<Step> result = new ArrayList<>();
            for (DrivingResponseModel.Result.Route.Step step : steps) {
                Step mStep = new Step();
                mStep.instruction = step.instruction;
                mStep.polyline_idx = step.polyline_idx;
                mStep.road_name = step.road_name;
                mStep.dir_desc = step.dir_desc;
                mStep.distance = step.distance;
                mStep.act_desc = step.act_desc;
                mStep.accessorial_desc = step.accessorial_desc;
                result.add(mStep);
            }

            return result;
        }
    }
}
