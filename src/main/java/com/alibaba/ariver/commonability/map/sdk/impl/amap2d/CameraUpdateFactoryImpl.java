/*
 * Builds camera updates for the AMap 2D SDK behind the neutral ICameraUpdateFactory interface.
 * Each method unwraps its model argument through getSDKNode, checks that the node is the matching
 * 2D SDK type, calls the static CameraUpdateFactory method and wraps the result in a
 * CameraUpdateImpl. A null argument, a node of a foreign type, or a null update from the SDK makes
 * the method return null, so callers must check the result before moving the camera. The bearing
 * and tilt methods only log a warning and return null.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.amap2d;

import com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate;
import com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdateFactory;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLngBounds;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

/**
 * 2D地图SDK中的{@link com.amap.api.maps2d.CameraUpdateFactory}的代理实现
 */
public class CameraUpdateFactoryImpl extends AMap2DSDKNode<CameraUpdateFactory> implements ICameraUpdateFactory<CameraUpdateFactory> {

    public static final String TAG = "CameraUpdateFactoryImpl";

    public CameraUpdateFactoryImpl(CameraUpdateFactory sdkNode) {
        super(sdkNode);
    }

    @Override
    public ICameraUpdate changeBearing(float rotation) {
        // Any rotation value, such as 90f, yields null after the warning; no update object is
        // created.
        RVLogger.w(TAG, "changeBearing is not found");
        return null;
    }


    @Override
    public ICameraUpdate changeLatLng(ILatLng latLng) {
        if (latLng != null) {
            Object node = latLng.getSDKNode();
            // The instanceof test also rejects a null node, so a wrapper holding no SDK object
            // falls through to return null.
            if (node instanceof LatLng) {
                // The SDK factory is called statically; the node held by this wrapper takes no
                // part in building the update.
                CameraUpdate update = CameraUpdateFactory.changeLatLng((LatLng)node);
                if (update != null) {
                    return new CameraUpdateImpl(update);
                }
            }
        }
        return null;
    }

    @Override
    public ICameraUpdate changeTilt(float tilt) {
        RVLogger.w(TAG, "changeTilt is not found");
        return null;
    }

    @Override
    public ICameraUpdate newCameraPosition(ICameraPosition cameraPostion) {
        if (cameraPostion != null) {
            Object node = cameraPostion.getSDKNode();
            if (node instanceof CameraPosition) {
                CameraUpdate update = CameraUpdateFactory.newCameraPosition((CameraPosition)node);
                if (update != null) {
                    return new CameraUpdateImpl(update);
                }
            }
        }
        return null;
    }

    @Override
    public ICameraUpdate newLatLng(ILatLng latLng) {
        if (latLng != null) {
            Object node = latLng.getSDKNode();
            if (node instanceof LatLng) {
                CameraUpdate update = CameraUpdateFactory.newLatLng((LatLng)node);
                if (update != null) {
                    return new CameraUpdateImpl(update);
                }
            }
        }
        return null;
    }

    @Override
    public ICameraUpdate newLatLngBounds(ILatLngBounds bounds, int padding) {
        if (bounds != null) {
            Object node = bounds.getSDKNode();
            if (node instanceof LatLngBounds) {
                // The single padding value is handed to the SDK unchanged; newLatLngBoundsRect
                // below takes a separate value for each side instead.
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds((LatLngBounds)node, padding);
                if (update != null) {
                    return new CameraUpdateImpl(update);
                }
            }
        }
        return null;

    }

    @Override
    public ICameraUpdate newLatLngBoundsRect(ILatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        if (bounds != null) {
            Object node = bounds.getSDKNode();
            if (node instanceof LatLngBounds) {
                // The four paddings are forwarded in the order left, right, top, bottom, exactly
                // as received, so callers must supply them in that order.
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds((LatLngBounds)node, paddingLeft, paddingRight, paddingTop, paddingBottom);
                if (update != null) {
                    return new CameraUpdateImpl(update);
                }
            }
        }
        return null;
    }

    @Override
    public ICameraUpdate newLatLngZoom(ILatLng latLng, float zoom) {
        if (latLng != null) {
            Object node = latLng.getSDKNode();
            if (node instanceof LatLng) {
                // zoom is forwarded as given; this wrapper does no clamping to any zoom range.
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom((LatLng)node, zoom);
                if (update != null) {
                    return new CameraUpdateImpl(update);
                }
            }
        }
        return null;
    }

    @Override
    public ICameraUpdate zoomTo(float zoom) {
        // zoomTo has no model to unwrap, so unlike the other factory methods it has no null or
        // type check on its input.
        CameraUpdate update = CameraUpdateFactory.zoomTo(zoom);
        if (update != null) {
            return new CameraUpdateImpl(update);
        }
        return null;
    }
}
