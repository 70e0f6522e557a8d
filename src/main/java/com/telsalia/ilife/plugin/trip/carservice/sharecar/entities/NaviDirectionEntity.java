/*
 * Turns a walking or driving route response into one shared shape: mode, distance, duration, map
 * coordinates and per-step instructions. The two convert methods differ only in their input type.
 * Each parses the polyline strings, restores the delta-encoded coordinates in place and pairs them
 * into LatLng points, then hands the steps to the matching Step converter. Two static helpers
 * format a distance as kilometre or metre text, with 1000 metres as the cut. StoreNaviPresenter
 * calls convert on whichever route it picks.
 */
package com.telsalia.ilife.plugin.trip.carservice.sharecar.entities;

import com.telsalia.ilife.common.carbooking.lbs.protocol.response.DrivingResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.WalkingResponseModel;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NaviDirectionEntity {
    public String mode;

    /**
     * 距离,米
     */
    public float distance;

    public float duration;

    /**
     * 路线上的坐标点（纬度, 经度）
     */
    public List<LatLng> polyline;

    public List<Step> steps;

    /**
     * Copies the scalar fields straight across. polyline and steps stay null when the response
     * lacks them, so readers must check for null.
     */
    public static NaviDirectionEntity convert (DrivingResponseModel.Result.Route entity) {
        NaviDirectionEntity directionEntity = new NaviDirectionEntity();

        directionEntity.mode = entity.mode;
        directionEntity.distance = entity.distance;
        directionEntity.duration = entity.duration;

        if (entity.polyline != null) {
            List<Double> polyline = new ArrayList<>();

            // Each string must parse as a number; a malformed value makes Double.parseDouble throw
            // NumberFormatException and the whole conversion fails.
            for (String poly : entity.polyline) {
                polyline.add(Double.parseDouble(poly));
            }

            // 从第三个值起为相对前一坐标的差值（乘以1000000），需要累加还原
            for (int i = 2; i < polyline.size(); i++) {
                // Runs left to right in place, so get(i - 2) is already restored and the deltas
                // chain: for 39.9, 116.3, 1000, -2000 the third and fourth values become about
                // 39.901 and 116.298.
                polyline.set(i, polyline.get(i - 2) + polyline.get(i) / 1000000);
            }

            directionEntity.polyline = new ArrayList<>();
            // Reads values in pairs, latitude then longitude. The list must hold an even count,
            // because with an odd count get(i + 1) throws.
            for (int i = 0; i < polyline.size(); i+=2) {
                directionEntity.polyline.add(new LatLng(polyline.get(i), polyline.get(i + 1)));
            }
        }

        List<DrivingResponseModel.Result.Route.Step> steps = entity.steps;
        if (steps != null) {
            directionEntity.steps = Step.convertDriving(steps);
        }

        return directionEntity;
    }

    /**
     * Same steps as the driving convert, applied to a walking route and ending in
     * Step.convertWalking; any change to the polyline decoding has to be made in both copies.
     */
    public static NaviDirectionEntity convert (WalkingResponseModel.Result.Route entity) {
        NaviDirectionEntity directionEntity = new NaviDirectionEntity();

        directionEntity.mode = entity.mode;
        directionEntity.distance = entity.distance;
        directionEntity.duration = entity.duration;

        if (entity.polyline != null) {
            List<Double> polyline = new ArrayList<>();

            for (String poly : entity.polyline) {
                polyline.add(Double.parseDouble(poly));
            }

            // 从第三个值起为相对前一坐标的差值（乘以1000000），需要累加还原
            for (int i = 2; i < polyline.size(); i++) {
                polyline.set(i, polyline.get(i - 2) + polyline.get(i) / 1000000);
            }

            directionEntity.polyline = new ArrayList<>();
            for (int i = 0; i < polyline.size(); i+=2) {
                directionEntity.polyline.add(new LatLng(polyline.get(i), polyline.get(i + 1)));
            }
        }

        List<WalkingResponseModel.Result.Route.Step> steps = entity.steps;
        if (steps != null) {
            directionEntity.steps = Step.convertWalking(steps);
        }

        return directionEntity;
    }

    /**
     * Returns true from exactly 1000 upward, the same cut the presenter uses to switch from
     * walking to driving.
     */
    public static boolean isMoreOneKilo(float distance) {
        if (distance < 1000) {
            return false;
        }

        return true;
    }

    /**
     * Returns only the number, with no unit. 1234 gives "1.2" and 1000 gives "1"; 999.7 is
     * truncated to "999". The unit therefore has to be chosen separately, for example with
     * isMoreOneKilo.
     */
    public static String transKilometer(float distance) {
        if (isMoreOneKilo(distance)) {
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            return decimalFormat.format(distance / 1000);
        }

        return String.valueOf((int) distance);
    }

    public static class Step {
        public String instruction;
        public List<Integer> polyline_idx;
        public String road_name;
        public String dir_desc;
        public float distance;
        public String act_desc;

        public static List<Step> convertDriving(List<DrivingResponseModel.Result.Route.Step> steps) {
            List<NaviDirectionEntity.Step> nsteps = new ArrayList<>();
            for (DrivingResponseModel.Result.Route.Step step : steps) {
                Step nstep = new Step();

                nstep.instruction = step.instruction;
                // Assigns the response's list reference rather than a copy, so the step and the
                // response share one list.
                nstep.polyline_idx = step.polyline_idx;
                nstep.road_name = step.road_name;
                nstep.dir_desc = step.dir_desc;
                nstep.distance = step.distance;
                nstep.act_desc = step.act_desc;

                nsteps.add(nstep);
            }

            return nsteps;
        }

        public static List<Step> convertWalking(List<WalkingResponseModel.Result.Route.Step> steps) {
            List<NaviDirectionEntity.Step> nsteps = new ArrayList<>();
            for (WalkingResponseModel.Result.Route.Step step : steps) {
                Step nstep = new Step();

                nstep.instruction = step.instruction;
                nstep.polyline_idx = step.polyline_idx;
                nstep.road_name = step.road_name;
                nstep.dir_desc = step.dir_desc;
                nstep.distance = step.distance;
                nstep.act_desc = step.act_desc;

                nsteps.add(nstep);
            }

            return nsteps;
        }
    }
}
