// Stand-in for the Tencent Map SDK (not served here): something drawn on the map.
package com.tencent.tencentmap.mapsdk.maps.model;

public interface IOverlay {
    String getId();

    void remove();

    void setVisible(boolean visible);

    boolean isVisible();

    void setZIndex(float zIndex);

    float getZIndex();
}
