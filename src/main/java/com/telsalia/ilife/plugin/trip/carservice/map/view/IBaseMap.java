/*
 * Gives callers one contract for a map view: lifecycle forwarding, view edges, setup, overlay
 * drawing, camera fitting, bearing math and driver data. initMap comes before the drawing calls.
 */
package com.telsalia.ilife.plugin.trip.carservice.map.view;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.plugin.trip.carservice.map.entity.InfoPoint;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

/**
 * @Description: 地图接口分离类
 */

public interface IBaseMap {
    /**
     * Implementations forward these to the underlying map view's own lifecycle.
     */
    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    boolean isAttachedToWindow();

    int getMapLeft();

    int getMapRight();

    int getMapTop();

    int getMapBottom();

    void initMap();

    /**
     * Centres the map on a location at the implementation's default zoom.
     */
    void moveMap(Location location);

    void addUserLocation(LatLng latLng, float rotation);

    void addStartPoint(OrderInfoEntity.AddressInfo info);

    void addEndPoint(OrderInfoEntity.AddressInfo info);

    void addPointTitle(InfoPoint point, boolean isStart);

    void addPointIcon(InfoPoint point, boolean isStart);

    void addDriverLocation(InfoPoint point);

    void addDirectionPolyLine(List<LatLng> list);

    void addBluePoints();

    /**
     * Stores driver data without drawing it; setDriverStatus draws it and does nothing if this was
     * never called.
     */
    void addDriver(DriverLocation driver);

    void setDriverStatus(String status);

    void setDriverStartZoomWithPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);

    /**
     * Returns the bearing in degrees clockwise from north.
     */
    double computeAzimuth(LatLng sourceLatLng, LatLng destLatLng);

    void clearMap();

    /**
     * Returns null when no driver position has been stored.
     */
    DriverLocation getDriverInfo();
}
