// Stand-in for the Baidu Map SDK (not served here): overlay base
package com.baidu.mapapi.map;

import android.os.Bundle;

/** Something drawn on the map; removing it takes it off its map. */
public abstract class Overlay {
    BaiduMap map;
    boolean visible = true;
    int zIndex;
    Bundle extraInfo;
    final String id = "overlay_" + System.identityHashCode(this);

    public String getId() { return id; }
    public void remove() { if (map != null) { map.removeOverlay(this); map = null; } }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public int getZIndex() { return zIndex; }
    public void setZIndex(int z) { zIndex = z; }
    public Bundle getExtraInfo() { return extraInfo; }
    public void setExtraInfo(Bundle b) { extraInfo = b; }
}
