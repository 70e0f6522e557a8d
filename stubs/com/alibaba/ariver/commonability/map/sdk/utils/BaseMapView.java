// Stand-in for the Ariver map SDK API (a map renderer; not served here): a map view that draws no map; it holds its RVAMap and the info windows of its markers.
package com.alibaba.ariver.commonability.map.sdk.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.ariver.commonability.map.sdk.api.RVAMap;

public class BaseMapView extends FrameLayout {
    private final RVAMap map;

    public BaseMapView(Context context) {
        super(context);
        map = new RVAMap(this);
    }

    public RVAMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
