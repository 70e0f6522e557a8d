// Stand-in for the AMap (Gaode) 2D map SDK (not served here): map view
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A map view that draws nothing of its own. */
public class MapView extends FrameLayout {
    private final AMap map;

    public MapView(Context context) { super(context); map = new AMap(null); }
    public MapView(Context context, AttributeSet attrs) { super(context, attrs); map = new AMap(null); }
    public MapView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); map = new AMap(null); }
    public MapView(Context context, AMapOptions options) { super(context); map = new AMap(options); }

    public AMap getMap() { return map; }
    public void onCreate(Bundle savedInstanceState) { }
    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { }
    public void onSaveInstanceState(Bundle outState) { }
}
