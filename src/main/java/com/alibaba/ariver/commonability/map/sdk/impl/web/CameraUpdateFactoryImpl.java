/*
 * Adapts the platform-neutral camera-update factory to the web map SDK's static
 * CameraUpdateFactory. Each conversion method takes the SDK node out of its wrapper argument and
 * checks that it is the web SDK model type. It then calls the matching static SDK factory method
 * and wraps a non-null result in a CameraUpdateImpl. Every other outcome returns null. Because
 * only static SDK methods are called, an instance built around a null node, as WebMapSDKFactory
 * creates it, still produces updates.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.web;

import com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate;
import com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdateFactory;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLngBounds;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.map.web.CameraUpdate;
import com.alipay.mobile.map.web.CameraUpdateFactory;
import com.alipay.mobile.map.web.model.CameraPosition;
import com.alipay.mobile.map.web.model.LatLng;
import com.alipay.mobile.map.web.model.LatLngBounds;

public class CameraUpdateFactoryImpl extends WebMapSDKNode<CameraUpdateFactory> implements ICameraUpdateFactory<CameraUpdateFactory> {

    public static final String TAG = "CameraUpdateFactoryImpl";

    /**
     * The node may be null; no method in this class reads it.
     */
    public CameraUpdateFactoryImpl(CameraUpdateFactory sdkNode) {
        super(sdkNode);
    }

    @Override
    public ICameraUpdate changeBearing(float bearing) {
        // Bearing changes have no web counterpart, so callers get null and must check for it
        // before applying the update.
        RVLogger.w(TAG, "changeBearing is not found");
        return null;
    }

    @Override
    public ICameraUpdate changeLatLng(ILatLng latLng) {
        if (latLng != null) {
            Object sdkNode = latLng.getSDKNode();
            // instanceof also rejects a null node and a node from another map SDK, so a mismatched
            // wrapper yields null instead of a ClassCastException.
            if (sdkNode instanceof LatLng) {
                CameraUpdate changeLatLng = CameraUpdateFactory.changeLatLng((LatLng) sdkNode);
                if (changeLatLng != null) {
                    return new CameraUpdateImpl(changeLatLng);
                }
            }
        }
        return null;
    }

    @Override
    public ICameraUpdate changeTilt(float angle) {
        // Tilt is unsupported in the same way as bearing: the method logs a warning and returns
        // null.
        RVLogger.w(TAG, "changeTilt is not found");
        return null;
    }

    @Override
    public ICameraUpdate newCameraPosition(ICameraPosition cameraPosition) {
        if (cameraPosition != null) {
            Object sdkNode = cameraPosition.getSDKNode();
            if (sdkNode instanceof CameraPosition) {
                CameraUpdate newCameraPosition = CameraUpdateFactory.newCameraPosition((CameraPosition) sdkNode);
                if (newCameraPosition != null) {
                    return new CameraUpdateImpl(newCameraPosition);
                }
            }
        }
        return null;
    }

    @Override
    public ICameraUpdate newLatLng(ILatLng latLng) {
        if (latLng != null) {
            Object sdkNode = latLng.getSDKNode();
            if (sdkNode instanceof LatLng) {
                CameraUpdate newLatLng = CameraUpdateFactory.newLatLng((LatLng) sdkNode);
                if (newLatLng != null) {
                    return new CameraUpdateImpl(newLatLng);
                }
            }
        }
        return null;
    }

    @Override
    public ICameraUpdate newLatLngBounds(ILatLngBounds bounds, int padding) {
        if (bounds != null) {
            Object sdkNode = bounds.getSDKNode();
            if (sdkNode instanceof LatLngBounds) {
                // The single padding value is forwarded unchanged; newLatLngBoundsRect is the
                // variant that takes a separate value per edge.
                CameraUpdate newLatLngBounds = CameraUpdateFactory.newLatLngBounds((LatLngBounds) sdkNode, padding);
                if (newLatLngBounds != null) {
                    return new CameraUpdateImpl(newLatLngBounds);
                }
            }
        }
        return null;
    }

    @Override
    public ICameraUpdate newLatLngBoundsRect(ILatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        if (bounds != null) {
            Object sdkNode = bounds.getSDKNode();
            if (sdkNode instanceof LatLngBounds) {
                // The four paddings are forwarded in the same left, right, top, bottom order they
                // arrive in, so swapping arguments at a call site moves the map rather than
                // failing.
                CameraUpdate newLatLngBoundsRect = CameraUpdateFactory.newLatLngBoundsRect((LatLngBounds) sdkNode, paddingLeft, paddingRight, paddingTop, paddingBottom);
                if (newLatLngBoundsRect != null) {
                    return new CameraUpdateImpl(newLatLngBoundsRect);
                }
            }
        }
        return null;
    }

    @Override
    public ICameraUpdate newLatLngZoom(ILatLng latLng, float zoom) {
        if (latLng != null) {
            Object sdkNode = latLng.getSDKNode();
            if (sdkNode instanceof LatLng) {
                CameraUpdate newLatLngZoom = CameraUpdateFactory.newLatLngZoom((LatLng) sdkNode, zoom);
                if (newLatLngZoom != null) {
                    return new CameraUpdateImpl(newLatLngZoom);
                }
            }
        }
        return null;
    }

    @Override
    public ICameraUpdate zoomTo(float zoom) {
        // No wrapper needs unwrapping here, so the only null case is the SDK itself returning
        // null.
        CameraUpdate zoomTo = CameraUpdateFactory.zoomTo(zoom);
        if (zoomTo != null) {
            return new CameraUpdateImpl(zoomTo);
        }
        return null;
    }
}
