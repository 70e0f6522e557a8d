/*
 * Contract for planning a driving route between two points, given earlier driver locations and a
 * pickup flag. The outcome is delivered through the callback, either as a converted route or as an
 * error code and message.
 */
package com.telsalia.ilife.plugin.trip.carservice.map.presenter;

import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DirectionDrivingEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public interface IMapPresenter {
    void doDirectionDiving(final LatLng from,
                           final LatLng to,
                           List<Location> sendLocations,
                           List<DriverLocation> receivedLocations,
                           boolean pickup,
                           final ApiRequestCallback<DirectionDrivingEntity> callback);
}
