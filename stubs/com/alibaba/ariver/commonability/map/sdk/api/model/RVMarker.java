// Stand-in for the Ariver map SDK API (com.alibaba.ariver.commonability.map.sdk.api, a map renderer; not served here): the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api.model;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.commonability.map.sdk.api.RVAMap;

/** A marker on the map: holds its options; its info window is the adapter's view, shown inside the map view. */
public class RVMarker {
    private final RVAMap map;
    private RVLatLng position;
    private final String title;
    private final String snippet;
    private final RVBitmapDescriptor icon;
    private View infoWindow;

    public RVMarker(RVAMap map, RVMarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    public RVLatLng getPosition() {
        return position;
    }

    public void setPosition(RVLatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public RVBitmapDescriptor getIcon() {
        return icon;
    }

    public void showInfoWindow() {
        hideInfoWindow();
        RVAMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        if (adapter == null) {
            return;
        }
        View view = adapter.getInfoWindow(this);
        if (view == null) {
            view = adapter.getInfoContents(this);
        }
        if (view != null) {
            map.getMapView().addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            infoWindow = view;
        }
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            map.getMapView().removeView(infoWindow);
            infoWindow = null;
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindow != null;
    }
}
