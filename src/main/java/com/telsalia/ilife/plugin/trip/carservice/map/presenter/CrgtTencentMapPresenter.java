/*
 * Plans a driving route through the location web-service API and converts the answer into a
 * DirectionDrivingEntity. The request is built from the start and end points, a policy chosen by
 * the pickup flag, an optional heading, and a track string made from the sent and received driver
 * locations. A service failure is passed on unchanged. A success without a usable first route is
 * turned into a failure before the caller's callback runs.
 */
package com.telsalia.ilife.plugin.trip.carservice.map.presenter;

import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.lbs.LocationWSApi;
import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.DrivingRequestModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.DrivingResponseModel;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DirectionDrivingEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class CrgtTencentMapPresenter implements IMapPresenter {
    /**
     * Web-service client created per presenter; every route request goes through it.
     */
    public LocationWSApi mLocationWSApi;

    public CrgtTencentMapPresenter() {
        mLocationWSApi = new LocationWSApi();
    }

    @Override
    public void doDirectionDiving(final LatLng from,
                                  final LatLng to,
                                  List<Location> sendLocations,
                                  List<DriverLocation> receivedLocations,
                                  boolean pickup,
                                  final ApiRequestCallback<DirectionDrivingEntity> callback) {
        DrivingRequestModel request = new DrivingRequestModel();
        // Coordinates are written as "latitude,longitude" text, so from and to must not be null;
        // for example (39.9, 116.4) becomes "39.9,116.4".
        request.from = from.latitude + "," + from.longitude;
        request.to = to.latitude + "," + to.longitude;
        request.policy = pickup ? "PICKUP,REAL_TRAFFIC" : "TRIP,REAL_TRAFFIC";//规划策略
        StringBuilder fromTrack = new StringBuilder();
        List<DriverLocation> lastLocations = new ArrayList<>();
        // The converted sent locations come first and the received ones after, so the track lists
        // sent points before received points. A null or empty list adds nothing.
        List<DriverLocation> locations = DriverLocation.toDriverLocations(sendLocations);
        if (locations != null && !locations.isEmpty()) {
            lastLocations.addAll(locations);
        }
        if (receivedLocations != null && !receivedLocations.isEmpty()) {
            lastLocations.addAll(receivedLocations);
            DriverLocation last = receivedLocations.get(receivedLocations.size() - 1);
            // Heading is set only when the newest received point matches the start exactly,
            // compared as doubles, and its direction is not negative. The cast truncates, so 92.7
            // becomes 92; otherwise no heading is sent.
            if (last.lat == from.latitude && last.lng == from.longitude && last.direction >= 0) {
                request.heading = (int) last.direction;
            }
        }
        // The track is capped near the newest 50 points. For example, with 80 points the sublist
        // covers indices 30 to 79.
        List<DriverLocation> list = lastLocations.size() > 50 ? lastLocations.subList(lastLocations.size() - 50, lastLocations.size()) : lastLocations;
        for (DriverLocation location : list) {
            if (fromTrack.length() > 0) {
                fromTrack.append(";");
            }
            // Each point becomes seven comma-separated values, with latitude, longitude and the
            // truncated direction filled in and fixed values elsewhere. Points are joined with
            // semicolons; for example two points give
            // "39.9,116.4,-1,-1,90,-1,0;39.91,116.41,-1,-1,180,-1,0".
            fromTrack.append(location.lat + "," + location.lng + "," + "-1,-1," + (int) location.direction + ",-1,0");
        }
        // An empty track leaves from_track unset rather than sending an empty string.
        if (fromTrack.length() > 0) {
            request.from_track = fromTrack.toString();
        }
        mLocationWSApi.doDirectionDiving(request, new ApiRequestCallback<DrivingResponseModel>() {
            @Override
            public void fail(int code, String msg) {
                callback.fail(code, msg);
            }

            @Override
            public void success(DrivingResponseModel response) {
                // Only the first route is used. A missing result, an empty route list or a null
                // first route goes to this callback's own fail with code -3 and a fixed message,
                // which then reaches the caller's fail.
                if (response.result == null
                        || response.result.routes == null
                        || response.result.routes.isEmpty()
                        || response.result.routes.get(0) == null) {
                    fail(-3, "\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38");
                    return;
                }
                //转换到自己的实体
                DirectionDrivingEntity entity = DirectionDrivingEntity.convert(response.result.routes.get(0));
                callback.success(entity);
            }
        });
    }


}
