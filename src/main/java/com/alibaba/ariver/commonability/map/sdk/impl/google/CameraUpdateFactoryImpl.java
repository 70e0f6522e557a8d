/*
 * Turns the map layer's platform-neutral camera requests into Google Maps CameraUpdate objects
 * wrapped in CameraUpdateImpl. Each conversion unwraps the argument's SDK node, checks that it is
 * the matching Google model type, calls the static Google CameraUpdateFactory method and wraps the
 * result. A null argument or a node of another type yields null instead of an exception. The
 * wrapped factory node is not read by any method here, so an instance built with null behaves the
 * same as any other.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.google;

import com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate;
import com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdateFactory;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLngBounds;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactoryImpl extends GoogleMapSDKNode<CameraUpdateFactory> implements ICameraUpdateFactory<CameraUpdateFactory> {

    public CameraUpdateFactoryImpl(CameraUpdateFactory sdkNode) {
        super(sdkNode);
    }

    @Override
    public ICameraUpdate changeBearing(float bearing) {
        //暂不支持
        return null;
    }

    /**
     * Same conversion as newLatLng: only an ILatLng whose node is a Google LatLng moves the camera
     * centre and keeps the current zoom, while a node of another type gives null.
     */
    @Override
    public ICameraUpdate changeLatLng(ILatLng center) {
        ICameraUpdate cameraUpdate = null;
        if (center != null) {
            Object node = center.getSDKNode();
            if (node instanceof LatLng) {
                CameraUpdate update = CameraUpdateFactory.newLatLng((LatLng) node);
                if (null != update) {
                    cameraUpdate = new CameraUpdateImpl(update);
                }
            }
        }
        return cameraUpdate;
    }

    @Override
    public ICameraUpdate changeTilt(float tilt) {
        //暂不支持
        return null;
    }

    /**
     * Succeeds only when the ICameraPosition was built over a Google CameraPosition; any other
     * position, or null, returns null rather than failing.
     */
    @Override
    public ICameraUpdate newCameraPosition(ICameraPosition cameraPosition) {
        ICameraUpdate cameraUpdate = null;
        if (cameraPosition != null) {
            Object node = cameraPosition.getSDKNode();
            if (node instanceof CameraPosition) {
                CameraUpdate update = CameraUpdateFactory.newCameraPosition((CameraPosition) node);
                if (null != update) {
                    cameraUpdate = new CameraUpdateImpl(update);
                }
            }
        }
        return cameraUpdate;
    }

    @Override
    public ICameraUpdate newLatLng(ILatLng latLng) {
        ICameraUpdate cameraUpdate = null;
        if (latLng != null) {
            Object node = latLng.getSDKNode();
            if (node instanceof LatLng) {
                CameraUpdate update = CameraUpdateFactory.newLatLng((LatLng) node);
                if (null != update) {
                    cameraUpdate = new CameraUpdateImpl(update);
                }
            }
        }
        return cameraUpdate;
    }

    /**
     * padding is handed unchanged to Google, which applies it in pixels on all four sides; Google
     * can only apply such an update once the map view has been laid out and has a size.
     */
    @Override
    public ICameraUpdate newLatLngBounds(ILatLngBounds latLngBounds, int padding) {
        ICameraUpdate cameraUpdate = null;
        if (latLngBounds != null) {
            Object node = latLngBounds.getSDKNode();
            if (node instanceof LatLngBounds) {
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds((LatLngBounds) node, padding);
                if (null != update) {
                    cameraUpdate = new CameraUpdateImpl(update);
                }
            }
        }
        return cameraUpdate;
    }

    /**
     * Only leftPadding is forwarded, so with (10, 20, 30, 40) the bounds get 10 pixels on every
     * side and the other three values have no effect.
     */
    @Override
    public ICameraUpdate newLatLngBoundsRect(ILatLngBounds latLngBounds, int leftPadding, int rightPadding, int topPadding, int bottomPadding) {
        ICameraUpdate cameraUpdate = null;
        if (latLngBounds != null) {
            Object node = latLngBounds.getSDKNode();
            if (node instanceof LatLngBounds) {
                // Google's SDK takes a single padding value
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds((LatLngBounds) node, leftPadding);
                if (null != update) {
                    cameraUpdate = new CameraUpdateImpl(update);
                }
            }
        }
        return cameraUpdate;
    }

    /**
     * Unlike newLatLng this also sets the zoom; the zoom value is passed on as given, so any range
     * limit is left to Google's SDK.
     */
    @Override
    public ICameraUpdate newLatLngZoom(ILatLng latLng, float zoom) {
        ICameraUpdate cameraUpdate = null;
        if (latLng != null) {
            Object node = latLng.getSDKNode();
            if (node instanceof LatLng) {
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom((LatLng) node, zoom);
                if (null != update) {
                    cameraUpdate = new CameraUpdateImpl(update);
                }
            }
        }
        return cameraUpdate;
    }

    /**
     * Needs no argument checks because the zoom level goes straight to Google; the null check on
     * the result matches the other conversions.
     */
    @Override
    public ICameraUpdate zoomTo(float zoom) {
        ICameraUpdate cameraUpdate = null;
        CameraUpdate update = CameraUpdateFactory.zoomTo(zoom);
        if (null != update) {
            cameraUpdate = new CameraUpdateImpl(update);
        }
        return cameraUpdate;
    }
}
