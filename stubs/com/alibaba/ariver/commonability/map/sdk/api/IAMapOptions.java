// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.api;

public interface IAMapOptions<T> {
    com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions<T> zoomControlsEnabled(boolean p0);
    int LOGO_POSITION_BOTTOM_RIGHT();
    com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions<T> camera(com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition p0);
    com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions<T> compassEnabled(boolean p0);
    com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition getCamera();
    boolean getCompassEnabled();
    int getLogoPosition();
    boolean getRotateGesturesEnabled();
    boolean getScaleControlsEnabled();
    boolean getScrollGesturesEnabled();
    boolean getTiltGesturesEnabled();
    boolean getZoomControlsEnabled();
    boolean getZoomGesturesEnabled();
    boolean is2dMapSdk();
    com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions<T> logoPosition(int p0);
    com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions<T> rotateGesturesEnabled(boolean p0);
    com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions<T> scaleControlsEnabled(boolean p0);
    com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions<T> scrollGesturesEnabled(boolean p0);
    com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions<T> tiltGesturesEnabled(boolean p0);
    com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions<T> zoomGesturesEnabled(boolean p0);
}
