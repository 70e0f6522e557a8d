/*
 * Exposes the AMap 2D SDK's UiSettings through the neutral IUiSettings interface, forwarding each
 * call to the wrapped settings object. When the wrapped object is null, setters do nothing and the
 * is-methods report false. The gesture-scaling, rotate and tilt setters only log a warning, so the
 * 2D map keeps whatever behaviour it already has.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.amap2d;

import com.alibaba.ariver.commonability.map.sdk.api.IUiSettings;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.amap.api.maps2d.UiSettings;

/**
 * IUiSettings的2D地图SDK对应的实现
 */
public class UiSettingsImpl extends AMap2DSDKNode<UiSettings> implements IUiSettings<UiSettings> {
    public final static String TAG = "UiSettingsImpl";

    /**
     * A null sdkNode is accepted, because every method checks mSDKNode before using it.
     */
    public UiSettingsImpl(UiSettings sdkNode) {
        super(sdkNode);
    }

    @Override
    public boolean isCompassEnabled() {
        // False here means either that the compass is off or that there is no wrapped settings
        // object; callers cannot tell the two apart.
        if (mSDKNode != null) {
            return mSDKNode.isCompassEnabled();
        }
        return false;
    }

    @Override
    public boolean isMyLocationButtonEnabled() {
        if (mSDKNode != null) {
            return mSDKNode.isMyLocationButtonEnabled();
        }
        return false;
    }

    @Override
    public boolean isScaleControlsEnabled() {
        if (mSDKNode != null) {
            return mSDKNode.isScaleControlsEnabled();
        }
        return false;
    }

    @Override
    public boolean isZoomControlsEnabled() {
        if (mSDKNode != null) {
            return mSDKNode.isZoomControlsEnabled();
        }
        return false;
    }

    @Override
    public void setAllGesturesEnabled(boolean b) {
        if (mSDKNode != null) {
            mSDKNode.setAllGesturesEnabled(b);
        }
    }

    @Override
    public void setCompassEnabled(boolean b) {
        if (mSDKNode != null) {
            mSDKNode.setCompassEnabled(b);
        }
    }

    @Override
    public void setGestureScaleByMapCenter(boolean b) {
        // Only a warning is logged and nothing is passed to the SDK, so the call has no effect on
        // the map.
        RVLogger.w(TAG, "setGestureScaleByMapCenter is not found");
    }

    @Override
    public void setLogoCenter(int x, int y) {
        if (mSDKNode != null) {
            // x and y are passed unchanged; no bounds check against the view size happens here.
            mSDKNode.setLogoCenter(x, y);
        }
    }

    @Override
    public void setLogoPosition(int pos) {
        if (mSDKNode != null) {
            // pos is forwarded unchanged to the SDK without any range check.
            mSDKNode.setLogoPosition(pos);
        }
    }

    @Override
    public void setMyLocationButtonEnabled(boolean b) {
        if (mSDKNode != null) {
            mSDKNode.setMyLocationButtonEnabled(b);
        }
    }

    @Override
    public void setRotateGesturesEnabled(boolean b) {
        RVLogger.w(TAG, "setRotateGesturesEnabled is not found");
    }

    @Override
    public void setScaleControlsEnabled(boolean b) {
        if (mSDKNode != null) {
            mSDKNode.setScaleControlsEnabled(b);
        }
    }

    @Override
    public void setScrollGesturesEnabled(boolean b) {
        if (mSDKNode != null) {
            mSDKNode.setScrollGesturesEnabled(b);
        }
    }

    @Override
    public void setTiltGesturesEnabled(boolean b) {
        RVLogger.w(TAG, "setTiltGesturesEnabled is not found");
    }

    @Override
    public void setZoomControlsEnabled(boolean b) {
        if (mSDKNode != null) {
            mSDKNode.setZoomControlsEnabled(b);
        }
    }

    @Override
    public void setZoomGesturesEnabled(boolean b) {
        if (mSDKNode != null) {
            mSDKNode.setZoomGesturesEnabled(b);
        }
    }

    @Override
    public void setZoomInByScreenCenter(boolean b) {
        if (mSDKNode != null) {
            mSDKNode.setZoomInByScreenCenter(b);
        }
    }
}
