/*
 * Wraps LocationWSApi for route planning, point-to-point driving distance and nearby POI search,
 * turning raw responses into entities and reporting malformed data as error -3. Each request
 * method builds a request model, calls the shared mLocationWSApi, and checks the response in its
 * success handler before converting it. A failed check is routed through that same anonymous
 * callback's fail, so callers see a single failure path. directionDriving reports through
 * ApiRequestCallback, while the other two use QueryModel.CallBack and tolerate a null callback;
 * computeAzimuth is a standalone static bearing helper.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.mvpmodel;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.lbs.LocationWSApi;
import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.DrivingRequestModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.TppSearchRequest;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.DrivingResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.SimpleDistanceResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.TppSearchResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DirectionDrivingEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.SimpleDistanceEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.TppPoiEntity;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class MapModel {
    /**
     * Shared by all three request methods; it is public and non-final, so it can be replaced on an
     * instance.
     */
    public LocationWSApi mLocationWSApi = new LocationWSApi();

    /**
     * 路线规划
     *
     * @param from     起点
     * @param to       终点
     * @param heading  朝向
     * @param list     轨迹
     * @param callback 结果回调
     */
    public void directionDriving(LatLng from, LatLng to, int heading, List<DriverLocation> list, boolean isPickup,
                                 @NonNull final ApiRequestCallback<DirectionDrivingEntity> callback) {
        DrivingRequestModel requestModel = new DrivingRequestModel();
        // Coordinates are sent as "lat,lng" strings built from the doubles' default string form,
        // e.g. 30.5 and 114.3 give "30.5,114.3".
        requestModel.from = from.latitude + "," + from.longitude;
        requestModel.to = to.latitude + "," + to.longitude;
        // Pickup legs and trip legs ask for different route policies, and both include
        // REAL_TRAFFIC.
        requestModel.policy = isPickup ? "PICKUP,REAL_TRAFFIC" : "TRIP,REAL_TRAFFIC";
        requestModel.heading = heading;

        StringBuilder stringBuilder = new StringBuilder();
        for (DriverLocation location : list) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(";");
            }
            // Each track point becomes seven comma-separated fields: lat, lng, two -1 values, the
            // direction cast to int (87.9 is sent as 87), then -1 and 0. Points are joined with
            // ';'.
            stringBuilder.append(location.lat + "," + location.lng + ",-1,-1," + (int) location.direction + ",-1,0");
        }
        // from_track is left unset for an empty track instead of being sent as an empty string.
        if (stringBuilder.length() > 0) {
            requestModel.from_track = stringBuilder.toString();
        }

        mLocationWSApi.doDirectionDiving(requestModel, new ApiRequestCallback<DrivingResponseModel>() {
            @Override
            public void fail(int errorCode, String errorMsg) {
                callback.fail(errorCode, errorMsg);
            }

            @Override
            public void success(DrivingResponseModel drivingResponseModel) {
                // Only the first route is used; a missing result, route list or first route calls
                // this callback's own fail, which forwards -3 to the caller.
                if (drivingResponseModel.result == null
                        || drivingResponseModel.result.routes == null
                        || drivingResponseModel.result.routes.isEmpty()
                        || drivingResponseModel.result.routes.get(0) == null) {
                    fail(-3, "服务器数据异常");
                    return;
                }
                DirectionDrivingEntity directionDrivingEntity =
                        DirectionDrivingEntity.convert(drivingResponseModel.result.routes.get(0));
                callback.success(directionDrivingEntity);
            }
        });
    }

    /**
     * 两点之间的距离
     *
     * @param from     来源
     * @param to       终点
     * @param callBack 结果回调
     */
    public void distanceDriving(Location from, Location to, final QueryModel.CallBack<SimpleDistanceEntity> callBack) {
        // The mode is fixed to driving, and both points use the same "lat,lng" format as
        // directionDriving.
        mLocationWSApi.doSimpleDistanceCompute("driving", from.lat + "," + from.lng, to.lat + "," + to.lng,
                new ApiRequestCallback<SimpleDistanceResponseModel>() {
                    @Override
                    public void success(SimpleDistanceResponseModel simpleDistanceResponseModel) {
                        // Besides the structure checks, the first element must echo the requested
                        // from and to coordinates by exact double comparison, so a response for
                        // other points is rejected as -3.
                        if (simpleDistanceResponseModel.result == null
                                || simpleDistanceResponseModel.result.elements == null
                                || simpleDistanceResponseModel.result.elements.isEmpty()
                                || simpleDistanceResponseModel.result.elements.get(0) == null
                                || simpleDistanceResponseModel.result.elements.get(0).from.lat != from.lat
                                || simpleDistanceResponseModel.result.elements.get(0).from.lng != from.lng
                                || simpleDistanceResponseModel.result.elements.get(0).to.lat != to.lat
                                || simpleDistanceResponseModel.result.elements.get(0).to.lng != to.lng) {
                            fail(-3, "服务器数据异常");
                            return;
                        }
                        SimpleDistanceEntity simpleDistanceEntity =
                                new SimpleDistanceEntity(simpleDistanceResponseModel.result.elements.get(0));
                        // Unlike directionDriving, a null callBack is allowed here and the result
                        // is simply dropped.
                        if (callBack != null) {
                            callBack.onSuccess(simpleDistanceEntity);
                        }
                    }

                    @Override
                    public void fail(int errorCode, String errorMsg) {
                        if (callBack != null) {
                            callBack.onFailed(errorCode, errorMsg);
                        }
                    }
                });
    }

    /**
     * 查询周边兴趣点
     *
     * @param lat      纬度
     * @param lng      经度
     * @param callBack 结果回调
     */
    public void tppSearch(double lat, double lng, final QueryModel.CallBack<List<TppPoiEntity>> callBack) {
        TppSearchRequest request = new TppSearchRequest();
        request.lat = String.valueOf(lat);
        request.lng = String.valueOf(lng);
        mLocationWSApi.tppSearch(request, new ApiRequestCallback<TppSearchResponse>() {
            @Override
            public void success(TppSearchResponse response) {
                // A missing or empty data list is reported as failure -3 rather than as an empty
                // success.
                if (response == null || response.data == null || response.data.isEmpty()) {
                    fail(-3, "服务器数据异常");
                    return;
                }
                List<TppPoiEntity> tppPoiEntities = TppPoiEntity.convertTpp(response.data);
                if (callBack != null) {
                    callBack.onSuccess(tppPoiEntities);
                }
            }

            @Override
            public void fail(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 计算司机位置方位角
     *
     * @param fromPoint 起始点
     * @param toPoint   目标点
     * @return 以正北为零度，顺时针0~360的角度
     */
    public static double computeAzimuth(LatLng fromPoint, LatLng toPoint) {
        double dAngle = 0.0D;
        if (fromPoint != null && toPoint != null) {
            // Each coordinate is multiplied by 360000 and cast to int after adding 0.5, so axes
            // closer than about 1/360000 degree count as equal and take the single-axis branches
            // below.
            int latDiff = (int) (toPoint.latitude * 360000.0D + 0.5D)
                    - (int) (fromPoint.latitude * 360000.0D + 0.5D);
            int lngDiff = (int) (toPoint.longitude * 360000.0D + 0.5D)
                    - (int) (fromPoint.longitude * 360000.0D + 0.5D);
            // Points that are equal after scaling return 0; this also avoids dividing by sin(0) in
            // the general formula below.
            if (latDiff == 0 && lngDiff == 0) {
                return 0.0D;
            } else {
                // Pure north-south or east-west moves are answered directly, e.g. latDiff > 0 with
                // lngDiff 0 gives 0, and lngDiff < 0 with latDiff 0 gives 270.
                if (lngDiff == 0) {
                    dAngle = latDiff > 0 ? 0.0D : 180.0D;
                } else if (latDiff == 0) {
                    dAngle = lngDiff > 0 ? 90.0D : 270.0D;
                } else {
                    // 0.01745329251994329 为角度转弧度的系数
                    double dX1 = fromPoint.longitude * 0.01745329251994329D;
                    double dY1 = fromPoint.latitude * 0.01745329251994329D;
                    double dX2 = toPoint.longitude * 0.01745329251994329D;
                    double dY2 = toPoint.latitude * 0.01745329251994329D;
                    // The great-circle angular distance comes from the spherical law of cosines
                    // and feeds the sine-rule bearing on the next line.
                    double distance = Math.acos(Math.sin(dY2) * Math.sin(dY1)
                            + Math.cos(dY2) * Math.cos(dY1) * Math.cos(dX2 - dX1));
                    // asin only returns -90..90 degrees, so the quadrant is fixed below. For
                    // example, (0,0) to (1,1) gives about 45 and keeps it, north-west (asin -45)
                    // becomes 315, south-east (asin 45) becomes 135, and south-west (asin -45)
                    // becomes 225.
                    dAngle = Math.asin(Math.cos(dY2) * Math.sin(dX2 - dX1) / Math.sin(distance)) / 0.01745329251994329D;
                    if (latDiff > 0) {
                        if (lngDiff <= 0) {
                            dAngle += 360.0D;
                        }
                    } else {
                        dAngle = 180 - dAngle;
                    }
                }
                return dAngle;
            }
        } else {
            // A null point returns 0, the same result as no movement.
            return 0.0D;
        }
    }
}
