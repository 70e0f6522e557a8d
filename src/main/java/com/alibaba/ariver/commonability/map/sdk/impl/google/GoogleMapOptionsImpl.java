/*
 * Adapts Google's GoogleMapOptions builder to the IAMapOptions interface used by the map layer.
 * Supported setters forward to the wrapped options and return this for chaining, and getters read
 * values back from it. Every forwarding call first checks the wrapped node, so an instance made
 * with null accepts all calls without error: its setters do nothing and its getters return false
 * or null. Logo and scale-control options are accepted but not stored.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.google;

import com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.CameraPositionImpl;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;

public class GoogleMapOptionsImpl extends GoogleMapSDKNode<GoogleMapOptions> implements IAMapOptions<GoogleMapOptions> {
    /**
     * Wraps existing options, which may be null; GoogleSDKFactory passes null for its shared
     * static instance.
     */
    public GoogleMapOptionsImpl(GoogleMapOptions sdkNode) {
        super(sdkNode);
    }

    /**
     * Starts from a fresh default GoogleMapOptions, so setters on this instance take effect.
     */
    public GoogleMapOptionsImpl() {
        super(new GoogleMapOptions());
    }

    /**
     * Returns the fixed value 2, which getLogoPosition never reports back because it always
     * returns 0.
     */
    @Override
    public int LOGO_POSITION_BOTTOM_RIGHT() {
        //暂不支持
        return 2;
    }

    /**
     * The position is applied only when its node is a Google CameraPosition; other positions are
     * dropped without error and this is still returned for chaining.
     */
    @Override
    public IAMapOptions<GoogleMapOptions> camera(ICameraPosition position) {
        if (mSDKNode != null && position !=null) {
            Object node = position.getSDKNode();
            if (node instanceof CameraPosition) {
                mSDKNode.camera((CameraPosition) node);
            }
        }
        return this;
    }

    @Override
    public IAMapOptions<GoogleMapOptions> compassEnabled(boolean compassEnabled) {
        if (mSDKNode != null) {
            mSDKNode.compassEnabled(compassEnabled);
        }
        return this;
    }

    /**
     * Builds a new CameraPositionImpl on each call, so two calls give distinct wrappers of the
     * same position; returns null when the options hold no camera.
     */
    @Override
    public ICameraPosition getCamera() {
        ICameraPosition cameraPosition = null;
        if (mSDKNode != null) {
            CameraPosition position = mSDKNode.getCamera();
            if (null != position) {
                cameraPosition = new CameraPositionImpl(position);
            }
        }
        return cameraPosition;
    }

    /**
     * A false result can mean either a null wrapped node or a compass that is turned off.
     */
    @Override
    public boolean getCompassEnabled() {
        if (mSDKNode != null) {
            return mSDKNode.getCompassEnabled();
        }
        return false;
    }

    @Override
    public int getLogoPosition() {
        //暂不支持
        return 0;
    }

    @Override
    public boolean getRotateGesturesEnabled() {
        if (mSDKNode != null) {
            return mSDKNode.getRotateGesturesEnabled();
        }
        return false;
    }

    @Override
    public boolean getScaleControlsEnabled() {
        //暂不支持
        return false;
    }

    @Override
    public boolean getScrollGesturesEnabled() {
        if (mSDKNode != null) {
            return mSDKNode.getScrollGesturesEnabled();
        }
        return false;
    }

    @Override
    public boolean getTiltGesturesEnabled() {
        if (mSDKNode != null) {
            return mSDKNode.getTiltGesturesEnabled();
        }
        return false;
    }

    @Override
    public boolean getZoomControlsEnabled() {
        if (mSDKNode != null) {
            return mSDKNode.getZoomControlsEnabled();
        }
        return false;
    }

    @Override
    public boolean getZoomGesturesEnabled() {
        if (mSDKNode != null) {
            return mSDKNode.getZoomGesturesEnabled();
        }
        return false;
    }

    /**
     * The value is discarded, so a later getLogoPosition still returns 0.
     */
    @Override
    public IAMapOptions<GoogleMapOptions> logoPosition(int logoPosition) {
        //暂不支持
        return this;
    }

    @Override
    public IAMapOptions<GoogleMapOptions> rotateGesturesEnabled(boolean rotateGesturesEnabled) {
        if (mSDKNode != null) {
            mSDKNode.rotateGesturesEnabled(rotateGesturesEnabled);
        }
        return this;
    }

    @Override
    public IAMapOptions<GoogleMapOptions> scaleControlsEnabled(boolean scaleControlsEnabled) {
        //暂不支持
        return this;
    }

    @Override
    public IAMapOptions<GoogleMapOptions> scrollGesturesEnabled(boolean scrollGesturesEnabled) {
        if (mSDKNode != null) {
            mSDKNode.scrollGesturesEnabled(scrollGesturesEnabled);
        }
        return this;
    }

    @Override
    public IAMapOptions<GoogleMapOptions> tiltGesturesEnabled(boolean tiltGesturesEnabled) {
        if (mSDKNode != null) {
            mSDKNode.tiltGesturesEnabled(tiltGesturesEnabled);
        }
        return this;
    }

    @Override
    public IAMapOptions<GoogleMapOptions> zoomControlsEnabled(boolean zoomControlsEnabled) {
        if (mSDKNode != null) {
            mSDKNode.zoomControlsEnabled(zoomControlsEnabled);
        }
        return this;
    }

    @Override
    public IAMapOptions<GoogleMapOptions> zoomGesturesEnabled(boolean zoomGesturesEnabled) {
        if (mSDKNode != null) {
            mSDKNode.zoomGesturesEnabled(zoomGesturesEnabled);
        }
        return this;
    }
}
