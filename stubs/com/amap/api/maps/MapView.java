// Stand-in for the AMap (Gaode) 3D map SDK (not served here): MapView
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A 3D map view that draws nothing of its own. */
public class MapView extends FrameLayout {
    private boolean worldVectorMap;

    public MapView(Context context) { super(context); }
    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void loadWorldVectorMap(boolean enabled) { worldVectorMap = enabled; }
    public boolean isWorldVectorMapLoaded() { return worldVectorMap; }
}
