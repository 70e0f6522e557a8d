/*
 * Adapts the AMap 2D SDK's AMapOptions object to the platform-neutral IAMapOptions interface by
 * forwarding each setter and getter to the wrapped node in mSDKNode. Setters return this so calls
 * can be chained like a builder, and they do nothing when mSDKNode is null; in that case getters
 * fall back to false, 0 or null. Camera positions cross the boundary as wrappers: camera() unwraps
 * an ICameraPosition to the SDK CameraPosition, and getCamera() wraps the SDK value in a new
 * CameraPositionImpl. The rotate and tilt methods only log a warning, so those settings never
 * reach the options.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.amap2d;

import com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition;
import com.alibaba.ariver.commonability.map.sdk.impl.amap2d.model.CameraPositionImpl;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.model.CameraPosition;

/**
 * {@link com.amap.api.maps2d.AMapOptions}的代理实现
 */
public class AMapOptionsImpl extends AMap2DSDKNode<AMapOptions> implements IAMapOptions<AMapOptions> {
    public static final String TAG = "AMapOptionsImpl";

    /**
     * Creates a fresh SDK options object, so the getters report the SDK's own starting values
     * until a setter changes them.
     */
    public AMapOptionsImpl() {
        super(new AMapOptions());
    }
    @Override
    public int LOGO_POSITION_BOTTOM_RIGHT() {
        return AMapOptions.LOGO_POSITION_BOTTOM_RIGHT;
    }

    public AMapOptionsImpl(AMapOptions sdkNode) {
        super(sdkNode);
    }

    @Override
    public IAMapOptions<AMapOptions> camera(ICameraPosition position) {
        // Only a node that is a 2D SDK CameraPosition is applied; a null position, or a wrapper
        // around another SDK's type, is ignored silently and the options keep their current
        // camera.
        if (mSDKNode != null && position != null) {
            Object node = position.getSDKNode();
            if (node instanceof CameraPosition) {
                mSDKNode.camera((CameraPosition)node);
            }
        }
        return this;
    }

    @Override
    public IAMapOptions<AMapOptions> compassEnabled(boolean state) {
        if (mSDKNode != null) {
            mSDKNode.compassEnabled(state);
        }
        return this;
    }

    @Override
    public ICameraPosition getCamera() {
        if (mSDKNode != null) {
            CameraPosition position = mSDKNode.getCamera();
            if (position != null) {
                // A new wrapper is built on every call, so two calls return distinct objects over
                // the same SDK position.
                return new CameraPositionImpl(position);
            }
        }
        return null;
    }

    @Override
    public boolean getCompassEnabled() {
        if (mSDKNode != null) {
            return mSDKNode.getCompassEnabled();
        }
        return false;
    }

    @Override
    public int getLogoPosition() {
        if (mSDKNode != null) {
            return mSDKNode.getLogoPosition();
        }
        return 0;
    }

    @Override
    public boolean getRotateGesturesEnabled() {
        // Only logs a warning and reports false; no rotate setting is read from the wrapped
        // options.
        RVLogger.w(TAG, "getRotateGesturesEnabled is not found");
        return false;
    }

    @Override
    public boolean getScaleControlsEnabled() {
        if (mSDKNode != null) {
            return mSDKNode.getScaleControlsEnabled();
        }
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
        RVLogger.w(TAG, "getTiltGesturesEnabled is not found");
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

    @Override
    public IAMapOptions<AMapOptions> logoPosition(int position) {
        if (mSDKNode != null) {
            mSDKNode.logoPosition(position);
        }
        return this;
    }

    @Override
    public IAMapOptions<AMapOptions> rotateGesturesEnabled(boolean state) {
        // Logs a warning and returns this without storing anything, so a later
        // getRotateGesturesEnabled still reports false.
        RVLogger.w(TAG, "rotateGesturesEnabled is not found");
        return this;
    }

    @Override
    public IAMapOptions<AMapOptions> scaleControlsEnabled(boolean state) {
        if (mSDKNode != null) {
            mSDKNode.scaleControlsEnabled(state);
        }
        return this;
    }

    @Override
    public IAMapOptions<AMapOptions> scrollGesturesEnabled(boolean state) {
        if (mSDKNode != null) {
            mSDKNode.scrollGesturesEnabled(state);
        }
        return this;
    }

    @Override
    public IAMapOptions<AMapOptions> tiltGesturesEnabled(boolean state) {
        RVLogger.w(TAG, "tiltGesturesEnabled is not found");
        return this;
    }

    @Override
    public IAMapOptions<AMapOptions> zoomControlsEnabled(boolean state) {
        if (mSDKNode != null) {
            mSDKNode.zoomControlsEnabled(state);
        }
        return this;
    }

    @Override
    public IAMapOptions<AMapOptions> zoomGesturesEnabled(boolean state) {
        if (mSDKNode != null) {
            mSDKNode.zoomGesturesEnabled(state);
        }
        return this;
    }
}
