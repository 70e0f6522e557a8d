/*
 * Builds camera updates for the neutral API by unwrapping neutral model objects into Baidu SDK
 * types, calling the SDK's static MapStatusUpdateFactory, and wrapping each result in
 * CameraUpdateImpl. A method returns null instead of throwing when its input is null, when the
 * input wraps an unexpected SDK type, or when the SDK returns no update, so callers must check the
 * result before moving the camera. All the work goes through static SDK calls, so an instance
 * built around a null node, as BaiduSDKFactory builds one, can still serve every method.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.baidu;

import com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate;
import com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdateFactory;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLngBounds;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class CameraUpdateFactoryImpl extends BaiduMapSDKNode<MapStatusUpdateFactory> implements ICameraUpdateFactory<MapStatusUpdateFactory> {

    public CameraUpdateFactoryImpl(MapStatusUpdateFactory sdkNode) {
        super(sdkNode);
    }

    @Override
    public ICameraUpdate changeLatLng(ILatLng center) {
        if (center != null) {
            Object object = center.getSDKNode();
            if (object instanceof LatLng) {
                MapStatusUpdate sdkNode = MapStatusUpdateFactory.newLatLng((LatLng) object);
                if (sdkNode != null) {
                    return new CameraUpdateImpl(sdkNode);
                }
            }
        }

        return null;
    }

    @Override
    public ICameraUpdate changeTilt(float i) {
        // Tilt maps to the SDK's overlook angle, and only that field is set on the status before
        // it is applied as a map status update; for example, changeTilt(30f) yields a MapStatus
        // whose overlook is 30.
        MapStatus status = new MapStatus.Builder().overlook(i).build();
        MapStatusUpdate sdkNode = MapStatusUpdateFactory.newMapStatus(status);
        if (sdkNode != null) {
            return new CameraUpdateImpl(sdkNode);
        }
        return null;
    }

    @Override
    public ICameraUpdate changeBearing(float bearing) {
        return null;
    }

    @Override
    public ICameraUpdate newCameraPosition(ICameraPosition cameraPosition) {

        if (cameraPosition != null) {
            Object object = cameraPosition.getSDKNode();
            // Only MapStatus nodes qualify; this is the same check BaiduMapOptionsImpl.camera
            // applies to camera positions.
            if (object instanceof MapStatus) {
                MapStatus mapStatus = (MapStatus) object;
                MapStatusUpdate sdkNode = MapStatusUpdateFactory.newMapStatus(mapStatus);
                if (sdkNode != null) {
                    return new CameraUpdateImpl(sdkNode);
                }
            }
        }

        return null;
    }

    @Override
    public ICameraUpdate newLatLng(ILatLng latLng) {

        if (latLng != null) {
            Object object = latLng.getSDKNode();
            if (object instanceof LatLng) {
                MapStatusUpdate sdkNode = MapStatusUpdateFactory.newLatLng((LatLng) object);
                if (sdkNode != null) {
                    return new CameraUpdateImpl(sdkNode);
                }
            }
        }
        return null;
    }

    @Override
    public ICameraUpdate newLatLngBounds(ILatLngBounds iLatLngBounds, int i) {

        if (iLatLngBounds != null) {
            Object object = iLatLngBounds.getSDKNode();

            if (object instanceof LatLngBounds) {
                // Uses the SDK's overload that takes only the bounds.
                MapStatusUpdate sdkNode = MapStatusUpdateFactory.newLatLngBounds((LatLngBounds) object);
                if (sdkNode != null) {
                    return new CameraUpdateImpl(sdkNode);
                }
            }
        }
        return null;
    }

    @Override
    public ICameraUpdate newLatLngBoundsRect(ILatLngBounds iLatLngBounds, int i, int i1, int i2, int i3) {

        if (iLatLngBounds != null) {
            Object object = iLatLngBounds.getSDKNode();

            if (object instanceof LatLngBounds) {
                // The four ints reach the SDK in the order first, third, second, fourth: a call
                // with 10, 20, 30, 40 passes 10, 30, 20, 40 after the bounds.
                MapStatusUpdate sdkNode = MapStatusUpdateFactory.newLatLngBounds((LatLngBounds) object, i, i2, i1, i3);
                if (sdkNode != null) {
                    return new CameraUpdateImpl(sdkNode);
                }
            }
        }
        return null;
    }

    @Override
    public ICameraUpdate newLatLngZoom(ILatLng latLng, float zoom) {

        if (latLng != null) {
            Object object = latLng.getSDKNode();

            if (object instanceof LatLng) {
                // The target point and the zoom are forwarded together in one SDK update.
                MapStatusUpdate sdkNode = MapStatusUpdateFactory.newLatLngZoom((LatLng) object, zoom);
                if (sdkNode != null) {
                    return new CameraUpdateImpl(sdkNode);
                }
            }
        }

        return null;
    }

    @Override
    public ICameraUpdate zoomTo(float zoom) {
        // Sets an absolute zoom level, not a step; the value reaches the SDK unchanged.
        MapStatusUpdate sdkNode = MapStatusUpdateFactory.zoomTo(zoom);
        if (sdkNode != null) {
            return new CameraUpdateImpl(sdkNode);
        }
        return null;
    }
}
