// Stand-in for the SE map SDK's map view (a renderer; the vendored src/main one needs the SDK's native map,
// GL renderers, gestures and widgets, which are not in the tree): a plain view that draws no map.
package com.se.semapsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xEE, 0xF0, 0xF3));
    }

    /** The POI layer is the renderer's; without one there is nothing to refresh. */
    public void refreshItem() {
    }
}
