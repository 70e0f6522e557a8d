/*
 * Adapts a Baidu BaiduMapOptions object to the platform-neutral IAMapOptions interface, so shared
 * map code can configure a map before a view is built. Each setter forwards to the inherited
 * mSDKNode and returns this, so calls can be chained. When that node is null, each setter skips
 * the SDK call but still returns this. Some setters translate neutral names or values into what
 * the SDK expects, such as tilt into overlooking and an int into a LogoPosition. MapViewImpl later
 * unwraps the options through getSDKNode to build its SDK view.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.baidu;

import com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;

public class BaiduMapOptionsImpl extends BaiduMapSDKNode<BaiduMapOptions> implements IAMapOptions<BaiduMapOptions> {

    /**
     * Creates its own empty BaiduMapOptions, so the setters have a node to write to;
     * BaiduSDKFactory.newAMapOptions uses this constructor.
     */
    public BaiduMapOptionsImpl() {
        super(new BaiduMapOptions());
    }

    /**
     * Wraps the given SDK options as they are; BaiduSDKFactory passes null here for its shared
     * options instance.
     */
    public BaiduMapOptionsImpl(BaiduMapOptions sdkNode) {
        super(sdkNode);
    }

    @Override
    public IAMapOptions<BaiduMapOptions> rotateGesturesEnabled(boolean rotateGestureEnable) {
        if (mSDKNode != null) {
            mSDKNode.rotateGesturesEnabled(rotateGestureEnable);
        }
        return this;
    }

    @Override
    public IAMapOptions<BaiduMapOptions> scrollGesturesEnabled(boolean scrollGestureEnable) {
        if (mSDKNode != null) {
            mSDKNode.scrollGesturesEnabled(scrollGestureEnable);
        }
        return this;
    }

    @Override
    public IAMapOptions<BaiduMapOptions> compassEnabled(boolean compassEnable) {
        if (mSDKNode != null) {
            mSDKNode.compassEnabled(compassEnable);
        }
        return this;
    }

    @Override
    public IAMapOptions<BaiduMapOptions> scaleControlsEnabled(boolean scaleControlsEnable) {
        if (mSDKNode != null) {
            // The neutral plural name maps to the SDK's singular scaleControlEnabled.
            mSDKNode.scaleControlEnabled(scaleControlsEnable);
        }
        return this;
    }

    @Override
    public IAMapOptions<BaiduMapOptions> tiltGesturesEnabled(boolean tiltGestureEnable) {
        if (mSDKNode != null) {
            // The SDK calls tilt "overlooking", so the neutral tilt flag drives
            // overlookingGesturesEnabled.
            mSDKNode.overlookingGesturesEnabled(tiltGestureEnable);
        }
        return this;
    }

    @Override
    public IAMapOptions<BaiduMapOptions> zoomGesturesEnabled(boolean zoomGestureEnable) {
        if (mSDKNode != null) {
            mSDKNode.zoomGesturesEnabled(zoomGestureEnable);
        }
        return this;
    }

    @Override
    public IAMapOptions<BaiduMapOptions> zoomControlsEnabled(boolean zoomControlEnable) {
        if (mSDKNode != null) {
            mSDKNode.zoomControlsEnabled(zoomControlEnable);
        }
        return this;
    }

    @Override
    public IAMapOptions<BaiduMapOptions> logoPosition(int logoPosition) {
        if (mSDKNode != null) {
            LogoPosition position;
            // 1: bottom center, 2: bottom right, anything else: bottom left
            switch (logoPosition) {
                case 1:
                    position = LogoPosition.logoPostionCenterBottom;
                    break;
                case 2:
                    position = LogoPosition.logoPostionRightBottom;
                    break;
                default:
                    position = LogoPosition.logoPostionleftBottom;
                    break;
            }
            // Example: logoPosition(2), the value LOGO_POSITION_BOTTOM_RIGHT returns, selects
            // logoPostionRightBottom; 0 or 7 fall to the default and place the logo bottom left.
            mSDKNode.logoPosition(position);
        }
        return this;
    }

    @Override
    public IAMapOptions<BaiduMapOptions> camera(ICameraPosition camera) {
        if (mSDKNode != null && camera != null) {
            Object object = camera.getSDKNode();
            // Any other wrapped type is skipped without error, leaving the options' map status as
            // it was.
            if (object instanceof MapStatus) {
                mSDKNode.mapStatus((MapStatus) object);
            }
        }
        return this;
    }

    @Override
    public boolean getRotateGesturesEnabled() {
        return false;
    }

    @Override
    public boolean getScrollGesturesEnabled() {
        return false;
    }

    @Override
    public boolean getCompassEnabled() {
        return false;
    }

    @Override
    public boolean getScaleControlsEnabled() {
        return false;
    }

    @Override
    public boolean getTiltGesturesEnabled() {
        return false;
    }

    @Override
    public boolean getZoomGesturesEnabled() {
        return false;
    }

    @Override
    public boolean getZoomControlsEnabled() {
        return false;
    }

    @Override
    public int getLogoPosition() {
        return 0;
    }

    @Override
    public ICameraPosition getCamera() {
        return null;
    }

    @Override
    public boolean is2dMapSdk() {
        return super.is2dMapSdk();
    }

    /**
     * Returns 2, the code that logoPosition maps to the bottom-right logo, so callers can ask for
     * that corner without knowing the numbering.
     */
    @Override
    public int LOGO_POSITION_BOTTOM_RIGHT() {
        return 2;
    }


    public IAMapOptions<BaiduMapOptions> setMapBackgroundColor(int color) {
        return this;
    }


    public IAMapOptions<BaiduMapOptions> mapType(int type) {
        if (mSDKNode != null) {
            // The int goes to the SDK unchanged, so callers have to pass the SDK's own map type
            // values.
            mSDKNode.mapType(type);
        }
        return this;
    }
}
