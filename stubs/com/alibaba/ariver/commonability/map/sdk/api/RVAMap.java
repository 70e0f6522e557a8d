// Stand-in for the Ariver map SDK API (com.alibaba.ariver.commonability.map.sdk.api, a map renderer; not served here): the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api;

import android.view.View;

import com.alibaba.ariver.commonability.map.sdk.api.model.RVCameraPosition;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVMarker;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVMarkerOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVMyLocationStyle;
import com.alibaba.ariver.commonability.map.sdk.utils.BaseMapView;

import java.util.ArrayList;
import java.util.List;

/** The map of a map view: holds its camera, markers and listeners; draws nothing. */
public class RVAMap {
    public interface OnCameraChangeListener {
        void onCameraChange(RVCameraPosition position);

        void onCameraChangeFinish(RVCameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(RVMarker marker);

        View getInfoContents(RVMarker marker);
    }

    private final BaseMapView mapView;
    private final RVUiSettings uiSettings = new RVUiSettings();
    private final List<RVMarker> markers = new ArrayList<>();
    private RVCameraPosition cameraPosition;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private RVMyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;

    public RVAMap(BaseMapView mapView) {
        this.mapView = mapView;
    }

    public BaseMapView getMapView() {
        return mapView;
    }

    public void moveCamera(RVCameraUpdate update) {
        cameraPosition = update.apply(cameraPosition);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    public void animateCamera(RVCameraUpdate update) {
        moveCamera(update);
    }

    public RVCameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public RVMarker addMarker(RVMarkerOptions options) {
        RVMarker marker = new RVMarker(this, options);
        markers.add(marker);
        return marker;
    }

    public List<RVMarker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void setMyLocationStyle(RVMyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public RVUiSettings getUiSettings() {
        return uiSettings;
    }
}
