// Stand-in for the Tencent Map SDK (not served here): options a map view is created with.
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapOptions {
    private Object extSurface;
    private boolean handDrawMapEnable;

    public TencentMapOptions setExtSurface(Object surface) {
        this.extSurface = surface;
        return this;
    }

    public Object getExtSurface() {
        return extSurface;
    }

    public TencentMapOptions setHandDrawMapEnable(boolean enable) {
        this.handDrawMapEnable = enable;
        return this;
    }

    public boolean isHandDrawMapEnable() {
        return handDrawMapEnable;
    }
}
