// Stand-in for the SE map SDK's map controller (not served here): keeps camera, markers, style parts and listeners; draws nothing.
package com.se.semapsdk.maps;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.se.business.model.FootMarkBean;
import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.annotations.BaseMarkerViewOptions;
import com.se.semapsdk.annotations.Marker;
import com.se.semapsdk.annotations.MarkerOptions;
import com.se.semapsdk.annotations.MarkerView;
import com.se.semapsdk.annotations.MarkerViewManager;
import com.se.semapsdk.camera.CameraPosition;
import com.se.semapsdk.camera.CameraUpdate;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.model.LineNumBean;
import com.se.semapsdk.model.MapAreaBean;
import com.se.semapsdk.style.layers.Layer;
import com.se.semapsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LKMapController {
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 15, 0, 0);
    private float minZoom = 0;
    private float maxZoom = 22;
    private int width;
    private int height;
    private long nextId;
    private final Projection projection = new Projection(this);
    private final MarkerViewManager markerViewManager = new MarkerViewManager();
    private final List<Marker> markers = new ArrayList<>();
    private List<MarkerView> markerViews = new ArrayList<>();
    private MarkerViewAdapter<?> markerViewAdapter;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private final Map<String, List<View>> views = new HashMap<>();
    private final List<LineNumBean> lineNumBeans = new ArrayList<>();
    private List<MapAreaBean> requestBounds = new ArrayList<>();
    private PoiResponseBean.DataBean.DataListBean poi;
    private List<PoiResponseBean.DataBean.DataListBean> poiList;
    private PoiResponseBean.DataBean.DataListBean poiTrackData;
    private PoiResponseBean.DataBean.DataListBean redPacketData;
    private PoiResponseBean.DataBean.DataListBean searchLocationData;
    private PoiResponseBean.DataBean.DataListBean userLocationData;
    private FootMarkBean.ItemsBean trackData;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getWidth() { return width; }
    int getHeight() { return height; }
    double getZoom() { return cameraPosition.zoom; }
    LatLng getCenter() { return cameraPosition.target != null ? cameraPosition.target : new LatLng(0, 0); }

    public CameraPosition getCameraPosition() { return cameraPosition; }

    public Projection getProjection() { return projection; }

    private void apply(CameraUpdate update) {
        CameraPosition p = update.getCameraPosition(cameraPosition);
        if (p != null) {
            double zoom = Math.max(minZoom, Math.min(maxZoom, p.zoom));
            cameraPosition = new CameraPosition(p.target != null ? p.target : cameraPosition.target, zoom, p.tilt, p.bearing);
        }
    }

    public void moveCamera(CameraUpdate update) { apply(update); }

    public void moveCamera(CameraUpdate update, CancelableCallback callback) {
        apply(update);
        if (callback != null) callback.onFinish();
    }

    public void animateCamera(CameraUpdate update) { apply(update); }

    public void animateCamera(CameraUpdate update, int durationMs) { apply(update); }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update, callback);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update, callback);
    }

    public void setZoom(double zoom) {
        cameraPosition = new CameraPosition(cameraPosition.target, Math.max(minZoom, Math.min(maxZoom, zoom)),
                cameraPosition.tilt, cameraPosition.bearing);
    }

    public void setMinZoomPreference(float minZoom) { this.minZoom = minZoom; }
    public void setMaxZoomPreference(float maxZoom) { this.maxZoom = maxZoom; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.getMarker();
        marker.setId(nextId++);
        markers.add(marker);
        return marker;
    }

    public MarkerView addMarker(BaseMarkerViewOptions options) {
        MarkerView marker = options.getMarker();
        marker.setId(nextId++);
        marker.setMarkerViewManager(markerViewManager);
        markers.add(marker);
        markerViews.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() { return new ArrayList<>(markers); }

    public void removeMarkerView(MarkerView marker) {
        markers.remove(marker);
        markerViews.remove(marker);
    }

    public void removeAnnotations() {
        markers.clear();
        markerViews.clear();
    }

    public List<MarkerView> getMarkerViews() { return markerViews; }

    public void setMarkerViews(List<MarkerView> markerViews) {
        this.markerViews = markerViews != null ? markerViews : new ArrayList<>();
    }

    public MarkerViewManager getMarkerViewManager() { return markerViewManager; }

    public void setMarkerViewAdapter(MarkerViewAdapter<?> adapter) {
        this.markerViewAdapter = adapter;
        markerViewManager.addMarkerViewAdapter(adapter);
    }

    public MarkerViewAdapter<?> getMarkerViewAdapter() { return markerViewAdapter; }

    public void addSource(Source source) { sources.put(source.getId(), source); }

    public Source getSource(String id) { return sources.get(id); }

    public Source removeSource(Source source) { return sources.remove(source.getId()); }

    public void addLayer(Layer layer) { layers.add(layer); }

    public void addLayerAbove(Layer layer, String above) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(above)) {
                layers.add(i + 1, layer);
                return;
            }
        }
        layers.add(layer);
    }

    public Layer getLayer(String id) {
        for (Layer l : layers) if (l.getId().equals(id)) return l;
        return null;
    }

    public boolean removeLayer(Layer layer) { return layers.remove(layer); }

    public void addImage(String name, Bitmap bitmap) { images.put(name, bitmap); }

    public Bitmap getImage(String name) { return images.get(name); }

    public void putView(String key, List<View> list) { views.put(key, list); }

    public List<View> getView(String key) { return views.get(key); }

    public void addLineNumBean(LineNumBean bean) { lineNumBeans.add(bean); }
    public List<LineNumBean> getLineNumBeans() { return lineNumBeans; }
    public void clearLineNumBeans() { lineNumBeans.clear(); }

    public void drawLine(ValueAnimator.AnimatorUpdateListener listener, Animator.AnimatorListener animatorListener,
                         LatLng start, LatLng end) {
        // No renderer here: the line animation ends at once.
        if (animatorListener != null) animatorListener.onAnimationEnd(null);
    }

    public void setRequestBounds(List<MapAreaBean> bounds) { this.requestBounds = bounds; }
    public List<MapAreaBean> getRequestBounds() { return requestBounds; }

    public void setPoi(PoiResponseBean.DataBean.DataListBean poi) { this.poi = poi; }
    public PoiResponseBean.DataBean.DataListBean getPoi() { return poi; }
    public void setPoiList(List<PoiResponseBean.DataBean.DataListBean> poiList) { this.poiList = poiList; }
    public List<PoiResponseBean.DataBean.DataListBean> getPoiList() { return poiList; }
    public void setPoiTrackData(PoiResponseBean.DataBean.DataListBean d) { this.poiTrackData = d; }
    public void setRedPacketData(PoiResponseBean.DataBean.DataListBean d) { this.redPacketData = d; }
    public void setSearchLocationData(PoiResponseBean.DataBean.DataListBean d) { this.searchLocationData = d; }
    public void setUserLocationData(PoiResponseBean.DataBean.DataListBean d) { this.userLocationData = d; }
    public void setTrackData(FootMarkBean.ItemsBean d) { this.trackData = d; }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnFlingListener {
        void onFling();
    }

    public interface OnScrollListener {
        void onScroll();
    }

    public interface OnMoveListener {
        void onMove();
    }

    public interface OnRotateListener {
        void onRotate();
    }

    public interface OnScaleListener {
        void onScale();
    }

    public interface OnShoveListener {
        void onShove();
    }

    public interface OnCompassAnimationListener {
        void onCompassAnimation();

        void onCompassAnimationFinished();
    }

    public interface OnGesturesManagerInteractionListener {
        void onAddMapClickListener(OnMapClickListener listener);
        void onRemoveMapClickListener(OnMapClickListener listener);
        void onAddMapLongClickListener(OnMapLongClickListener listener);
        void onRemoveMapLongClickListener(OnMapLongClickListener listener);
        void onAddFlingListener(OnFlingListener listener);
        void onRemoveFlingListener(OnFlingListener listener);
        void onAddScrollListener(OnScrollListener listener);
        void onRemoveScrollListener(OnScrollListener listener);
        void onAddMoveListener(OnMoveListener listener);
        void onRemoveMoveListener(OnMoveListener listener);
        void onAddRotateListener(OnRotateListener listener);
        void onRemoveRotateListener(OnRotateListener listener);
        void onAddScaleListener(OnScaleListener listener);
        void onRemoveScaleListener(OnScaleListener listener);
        void onAddShoveListener(OnShoveListener listener);
        void onRemoveShoveListener(OnShoveListener listener);
        void onSetMapClickListener(OnMapClickListener listener);
        void onSetMapLongClickListener(OnMapLongClickListener listener);
        void onSetFlingListener(OnFlingListener listener);
        void onSetScrollListener(OnScrollListener listener);
    }

    public abstract static class MarkerViewAdapter<U extends MarkerView> {
        private final Context context;

        public MarkerViewAdapter(Context context) {
            this.context = context;
        }

        public Context getContext() { return context; }

        public abstract View getView(U marker, View convertView, ViewGroup parent);

        public boolean onSelect(U marker, View convertView, boolean reselectionFromDeselect) { return true; }

        public boolean onSelect() { return false; }

        public void onDeselect(U marker, View convertView) {
        }
    }
}
