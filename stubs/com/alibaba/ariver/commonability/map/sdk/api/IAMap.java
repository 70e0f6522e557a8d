// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.api;

public interface IAMap {
    public static Object getSDKNode() {
        return null;
    }
    int LOCATION_TYPE_LOCATE();
    int MAP_TYPE_BUS();
    int MAP_TYPE_NAVI();
    int MAP_TYPE_NIGHT();
    int MAP_TYPE_NORMAL();
    int MAP_TYPE_SATELLITE();
    com.alibaba.ariver.commonability.map.sdk.api.model.ICircle addCircle(com.alibaba.ariver.commonability.map.sdk.api.model.ICircleOptions p0);
    com.alibaba.ariver.commonability.map.sdk.api.model.IGroundOverlay addGroundOverlay(com.alibaba.ariver.commonability.map.sdk.api.model.IGroundOverlayOptions p0);
    com.alibaba.ariver.commonability.map.sdk.api.model.IMarker addMarker(com.alibaba.ariver.commonability.map.sdk.api.model.IMarkerOptions p0);
    com.alibaba.ariver.commonability.map.sdk.api.model.IPolygon addPolygon(com.alibaba.ariver.commonability.map.sdk.api.model.IPolygonOptions p0);
    com.alibaba.ariver.commonability.map.sdk.api.model.IPolyline addPolyline(com.alibaba.ariver.commonability.map.sdk.api.model.IPolylineOptions p0);
    com.alibaba.ariver.commonability.map.sdk.api.model.ITileOverlay addTileOverlay(com.alibaba.ariver.commonability.map.sdk.api.model.ITileOverlayOptions p0);
    void animateCamera(com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate p0, Object p1);
    void animateCamera(com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate p0, long p1, Object p2);
    void animateCamera(com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate p0);
    android.util.Pair<Float, com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng> calculateZoomToSpanLevel(int p0, int p1, int p2, int p3, com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng p4, com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng p5);
    void clear();
    com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition getCameraPosition();
    java.util.List<com.alibaba.ariver.commonability.map.sdk.api.model.IMarker> getMapScreenMarkers();
    void getMapScreenShot(com.alibaba.ariver.commonability.map.sdk.api.IAMap.IOnMapScreenShotListener p0);
    int getMapType();
    float getMaxZoomLevel();
    float getMinZoomLevel();
    com.alibaba.ariver.commonability.map.sdk.api.IProjection getProjection();
    float getScalePerPixel();
    com.alibaba.ariver.commonability.map.sdk.api.IUiSettings getUiSettings();
    void moveCamera(com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate p0);
    void setCustomMapStyle(com.alibaba.ariver.commonability.map.sdk.api.model.ICustomMapStyleOptions p0);
    void setCustomMapStyleID(String p0);
    void setCustomMapStylePath(String p0);
    void setCustomRender(Object p0);
    void setCustomTextureResourcePath(String p0);
    void setInfoWindowAdapter(Object p0);
    void setLocationSource(Object p0);
    void setMapCustomEnable(boolean p0);
    void setMapStatusLimits(com.alibaba.ariver.commonability.map.sdk.api.model.ILatLngBounds p0);
    void setMapType(int p0);
    void setMaxZoomLevel(float p0);
    void setMinZoomLevel(float p0);
    void setMyLocationEnabled(boolean p0);
    void setMyLocationStyle(com.alibaba.ariver.commonability.map.sdk.api.model.IMyLocationStyle p0);
    void setMyLocationType(int p0);
    void setOnCameraChangeListener(Object p0);
    void setOnInfoWindowClickListener(Object p0);
    void setOnMapClickListener(Object p0);
    void setOnMapLoadedListener(Object p0);
    void setOnMarkerClickListener(Object p0);
    void setOnMarkerDragListener(Object p0);
    void setOnPOIClickListener(Object p0);
    void setPointToCenter(int p0, int p1);
    void setRenderMode(int p0);
    void setTrafficEnabled(boolean p0);
    void showMapText(boolean p0);
    void stopAnimation();
    public static class IOnLocationChangedListener {
    public void onLocationChanged(android.location.Location p0) {
        
    }
    }
    public interface IOnMapScreenShotListener {
    }
}
