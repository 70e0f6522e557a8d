// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.api;

public interface IUiSettings {
    boolean isCompassEnabled();
    boolean isMyLocationButtonEnabled();
    boolean isScaleControlsEnabled();
    boolean isZoomControlsEnabled();
    void setAllGesturesEnabled(boolean p0);
    void setCompassEnabled(boolean p0);
    void setGestureScaleByMapCenter(boolean p0);
    void setLogoCenter(int p0, int p1);
    void setLogoPosition(int p0);
    void setMyLocationButtonEnabled(boolean p0);
    void setRotateGesturesEnabled(boolean p0);
    void setScaleControlsEnabled(boolean p0);
    void setScrollGesturesEnabled(boolean p0);
    void setTiltGesturesEnabled(boolean p0);
    void setZoomControlsEnabled(boolean p0);
    void setZoomGesturesEnabled(boolean p0);
    void setZoomInByScreenCenter(boolean p0);
}
