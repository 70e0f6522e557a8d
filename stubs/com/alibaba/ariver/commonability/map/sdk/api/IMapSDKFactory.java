// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.api;

/** Creates the map objects of one map SDK. */
public interface IMapSDKFactory {
    com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions newAMapOptions();
    com.alibaba.ariver.commonability.map.sdk.api.animation.IAnimationSet newAnimationSet(boolean p0);
    com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition newCameraPosition(com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng p0, float p1, float p2, float p3);
    com.alibaba.ariver.commonability.map.sdk.api.model.ICircleOptions newCircleOptions();
    com.alibaba.ariver.commonability.map.sdk.api.model.ICustomMapStyleOptions newCustomMapStyleOptions();
    com.alibaba.ariver.commonability.map.sdk.api.model.IGroundOverlayOptions newGroundOverlayOptions();
    com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng newLatLng(double p0, double p1);
    com.alibaba.ariver.commonability.map.sdk.api.model.ILatLngBounds.IBuilder newLatLngBoundsBuilder();
    com.alibaba.ariver.commonability.map.sdk.api.IMapView newMapView(android.content.Context p0, android.util.AttributeSet p1);
    com.alibaba.ariver.commonability.map.sdk.api.IMapView newMapView(android.content.Context p0, android.util.AttributeSet p1, int p2);
    com.alibaba.ariver.commonability.map.sdk.api.IMapView newMapView(android.content.Context p0, com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions p1);
    com.alibaba.ariver.commonability.map.sdk.api.IMapView newMapView(android.content.Context p0);
    com.alibaba.ariver.commonability.map.sdk.api.model.IMarkerOptions newMarkerOptions();
    com.alibaba.ariver.commonability.map.sdk.api.model.IMyLocationStyle newMyLocationStyle();
    com.alibaba.ariver.commonability.map.sdk.api.model.IPolygonOptions newPolygonOptions();
    com.alibaba.ariver.commonability.map.sdk.api.model.IPolylineOptions newPolylineOptions();
    com.alibaba.ariver.commonability.map.sdk.api.animation.IScaleAnimation newScaleAnimation(float p0, float p1, float p2, float p3);
    com.alibaba.ariver.commonability.map.sdk.api.ISupportMapFragment newSupportMapFragment(com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions p0);
    com.alibaba.ariver.commonability.map.sdk.api.ISupportMapFragment newSupportMapFragment();
    com.alibaba.ariver.commonability.map.sdk.api.ITextureMapView newTextureMapView(android.content.Context p0, android.util.AttributeSet p1);
    com.alibaba.ariver.commonability.map.sdk.api.ITextureMapView newTextureMapView(android.content.Context p0, android.util.AttributeSet p1, int p2);
    com.alibaba.ariver.commonability.map.sdk.api.ITextureMapView newTextureMapView(android.content.Context p0, com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions p1);
    com.alibaba.ariver.commonability.map.sdk.api.ITextureMapView newTextureMapView(android.content.Context p0);
    com.alibaba.ariver.commonability.map.sdk.api.model.ITileOverlayOptions newTileOverlayOptions();
    com.alibaba.ariver.commonability.map.sdk.api.animation.ITranslateAnimation newTranslateAnimation(com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng p0);
    com.alibaba.ariver.commonability.map.sdk.api.IAMap staticAMap();
    com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions staticAMapOptions();
    com.alibaba.ariver.commonability.map.sdk.api.IAMapUtils staticAMapUtils();
    com.alibaba.ariver.commonability.map.sdk.api.model.IBitmapDescriptorFactory staticBitmapDescriptorFactory();
    com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdateFactory staticCameraUpdateFactory();
    com.alibaba.ariver.commonability.map.sdk.api.mapcore.IMapProjection staticMapProjection();
    com.alibaba.ariver.commonability.map.sdk.api.IMapsInitializer staticMapsInitializer();
    com.alibaba.ariver.commonability.map.sdk.api.model.IMyLocationStyle staticMyLocationStyle();
}
