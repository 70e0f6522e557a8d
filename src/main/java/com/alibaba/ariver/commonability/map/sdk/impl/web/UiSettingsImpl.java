/*
 * Adapts the map UI-settings interface to the web SDK's UiSettings. Only three setters reach the
 * SDK: all-gesture toggling, logo centering and scale-control toggling. Each of them first checks
 * that the wrapped node is not null. The remaining setters log a "not found" warning and do
 * nothing, except the scroll and zoom gesture setters, which do nothing at all. Every is-enabled
 * query returns a hard-coded false without consulting the SDK.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.web;

import com.alibaba.ariver.commonability.map.sdk.api.IUiSettings;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.map.web.UiSettings;

/**
 * ui设置类
 * <p>
 */
public class UiSettingsImpl extends WebMapSDKNode<UiSettings> implements IUiSettings<UiSettings> {

    /**
     * Log tag for the unsupported-feature warnings below.
     */
    public static final String TAG = "UiSettingsImpl";

    public UiSettingsImpl(UiSettings sdkNode) {
        super(sdkNode);
    }

    @Override
    public boolean isCompassEnabled() {
        RVLogger.w(TAG, "isCompassEnabled is not found");
        // Hard-coded false, so callers cannot learn the real compass state from this method.
        return false;
    }

    @Override
    public boolean isMyLocationButtonEnabled() {
        RVLogger.w(TAG, "isMyLocationButtonEnabled is not found");
        return false;
    }

    @Override
    public boolean isScaleControlsEnabled() {
        RVLogger.w(TAG, "isScaleControlsEnabled is not found");
        return false;
    }

    @Override
    public boolean isZoomControlsEnabled() {
        RVLogger.w(TAG, "isZoomControlsEnabled is not found");
        return false;
    }

    @Override
    public void setAllGesturesEnabled(boolean allGesturesEnabled) {
        // The null check lets an instance built around no SDK node accept the call without
        // throwing.
        if (mSDKNode != null) {
            mSDKNode.setAllGesturesEnabled(allGesturesEnabled);
        }
    }

    @Override
    public void setCompassEnabled(boolean compassEnabled) {
        RVLogger.w(TAG, "setCompassEnabled is not found");
    }

    @Override
    public void setGestureScaleByMapCenter(boolean gestureScaleByMapCenter) {
        RVLogger.w(TAG, "setGestureScaleByMapCenter is not found");
    }

    @Override
    public void setLogoCenter(int x, int y) {
        if (mSDKNode != null) {
            // x and y are passed to the SDK unchanged.
            mSDKNode.setLogoCenter(x, y);
        }
    }

    @Override
    public void setLogoPosition(int position) {
        // Placement by position constant is unavailable; setLogoCenter is the only logo placement
        // that reaches the SDK.
        RVLogger.w(TAG, "setLogoPosition is not found");
    }

    @Override
    public void setMyLocationButtonEnabled(boolean myLocationButtonEnabled) {
        RVLogger.w(TAG, "setMyLocationButtonEnabled is not found");
    }

    @Override
    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        // Individual gesture switches are not forwarded; setAllGesturesEnabled is the only gesture
        // control that reaches the SDK.
        RVLogger.w(TAG, "setRotateGesturesEnabled is not found");
    }

    @Override
    public void setScaleControlsEnabled(boolean scaleControlsEnabled) {
        if (mSDKNode != null) {
            mSDKNode.setScaleControlsEnabled(scaleControlsEnabled);
        }
    }

    /**
     * Unlike most unsupported setters, this one also logs nothing, so disabling scroll gestures
     * fails without a trace.
     */
    @Override
    public void setScrollGesturesEnabled(boolean scrollGesturesEnabled) {

    }

    @Override
    public void setTiltGesturesEnabled(boolean tiltGesturesEnabled) {
        RVLogger.w(TAG, "setTiltGesturesEnabled is not found");
    }

    @Override
    public void setZoomControlsEnabled(boolean zoomControlsEnabled) {
        RVLogger.w(TAG, "setZoomControlsEnabled is not found");
    }

    /**
     * Does nothing and logs nothing, like setScrollGesturesEnabled.
     */
    @Override
    public void setZoomGesturesEnabled(boolean zoomGesturesEnabled) {

    }

    @Override
    public void setZoomInByScreenCenter(boolean zoomInByScreenCenter) {
        RVLogger.w(TAG, "setZoomInByScreenCenter is not found");
    }
}
