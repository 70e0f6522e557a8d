/*
 * Builds every web-map object that the platform-neutral map layer requests. The view factories
 * first run the one-time RVWebMapsInitializer setup and then construct a MapViewImpl or
 * TextureMapViewImpl. The static accessors create one shared wrapper per factory instance on first
 * use and keep it in the public fields. The model factories return a fresh option or model wrapper
 * on each call. Features the web SDK lacks return null: map options, projection, my-location
 * style, custom style, animations and support fragments. Callers must therefore check every result
 * for null.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.web;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.alibaba.ariver.commonability.map.api.sdk.web.IWebMapSDKFactory;
import com.alibaba.ariver.commonability.map.sdk.api.IAMap;
import com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions;
import com.alibaba.ariver.commonability.map.sdk.api.IAMapUtils;
import com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdateFactory;
import com.alibaba.ariver.commonability.map.sdk.api.IMapView;
import com.alibaba.ariver.commonability.map.sdk.api.IMapsInitializer;
import com.alibaba.ariver.commonability.map.sdk.api.ISupportMapFragment;
import com.alibaba.ariver.commonability.map.sdk.api.ITextureMapView;
import com.alibaba.ariver.commonability.map.sdk.api.animation.IAnimationSet;
import com.alibaba.ariver.commonability.map.sdk.api.animation.IScaleAnimation;
import com.alibaba.ariver.commonability.map.sdk.api.animation.ITranslateAnimation;
import com.alibaba.ariver.commonability.map.sdk.api.mapcore.IMapProjection;
import com.alibaba.ariver.commonability.map.sdk.api.model.IBitmapDescriptorFactory;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICircleOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICustomMapStyleOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.IGroundOverlayOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLngBounds;
import com.alibaba.ariver.commonability.map.sdk.api.model.IMarkerOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.IMyLocationStyle;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolygonOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolylineOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.ITileOverlayOptions;
import com.alibaba.ariver.commonability.map.sdk.impl.web.model.BitmapDescriptorFactoryImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.web.model.CameraPositionImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.web.model.CircleOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.web.model.GroundOverlayOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.web.model.LatLngBoundsBuilderImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.web.model.LatLngImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.web.model.MarkerOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.web.model.PolygonOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.web.model.PolylineOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.web.model.TileOverlayOptionsImpl;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

@Keep
public class WebMapSDKFactory implements IWebMapSDKFactory {

    public static final String TAG = "WebMapSDKFactory";

    /**
     * These five fields are caches behind the static accessors. Each is filled on first request
     * and then reused, one set per factory instance, not per process.
     */
    public IAMap mGlobalAMap;
    public IAMapUtils mGlobalAMapUtils;
    public IBitmapDescriptorFactory mGlobalBitmapDescriptorFactory;
    public ICameraUpdateFactory mGlobalCameraUpdateFactory;
    public IMapsInitializer mGlobalMapsInitializer;

    @Override
    public IMapView newMapView(Context context, AttributeSet attrs) {
        // Setup runs before the view is constructed so that the SDK has its context and log proxy
        // before any WebMapView exists.
        RVWebMapsInitializer.doMapsInitialize();
        return new MapViewImpl(context, attrs);
    }

    @Override
    public IMapView newMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        RVWebMapsInitializer.doMapsInitialize();
        return new MapViewImpl(context, attrs, defStyleAttr);
    }

    @Override
    public IAMapOptions newAMapOptions() {
        // Returns null. Passing that null on to newMapView(context, options) still works, because
        // MapViewImpl only logs a warning for null options.
        RVLogger.w(TAG, "AMapOptions is not found");
        return null;
    }

    @Override
    public IAMapOptions staticAMapOptions() {
        RVLogger.w(TAG, "AMapOptions is not found");
        return null;
    }

    @Override
    public IAMap staticAMap() {
        if (mGlobalAMap == null) {
            // This wraps no SDK map, so it is a different object from the AMapImpl that a
            // MapViewImpl builds around its own view's map.
            mGlobalAMap = new AMapImpl(null);
        }
        return mGlobalAMap;
    }

    @Override
    public IAMapUtils staticAMapUtils() {
        if (mGlobalAMapUtils == null) {
            // Created with a null node, like the other shared wrappers, and reused on every later
            // call.
            mGlobalAMapUtils = new AMapUtilsImpl(null);
        }
        return mGlobalAMapUtils;
    }

    @Override
    public IBitmapDescriptorFactory staticBitmapDescriptorFactory() {
        if (mGlobalBitmapDescriptorFactory == null) {
            mGlobalBitmapDescriptorFactory = new BitmapDescriptorFactoryImpl(null);
        }
        return mGlobalBitmapDescriptorFactory;
    }

    @Override
    public ICameraUpdateFactory staticCameraUpdateFactory() {
        if (mGlobalCameraUpdateFactory == null) {
            // Works with a null node because CameraUpdateFactoryImpl calls only static SDK factory
            // methods.
            mGlobalCameraUpdateFactory = new CameraUpdateFactoryImpl(null);
        }
        return mGlobalCameraUpdateFactory;
    }

    @Override
    public IMapProjection staticMapProjection() {
        RVLogger.w(TAG, "MapProjection is not found");
        return null;
    }

    @Override
    public IMapsInitializer staticMapsInitializer() {
        if (mGlobalMapsInitializer == null) {
            // Built with no SDK node argument and cached like the other shared objects.
            mGlobalMapsInitializer = new MapsInitializerImpl();
        }
        return mGlobalMapsInitializer;
    }

    @Override
    public IMyLocationStyle staticMyLocationStyle() {
        RVLogger.w(TAG, "MyLocationStyle is not found");
        return null;
    }

    @Override
    public IMapView newMapView(Context context) {
        RVWebMapsInitializer.doMapsInitialize();
        return new MapViewImpl(context);
    }

    @Override
    public ITextureMapView newTextureMapView(Context context) {
        // Texture views get the same setup step as plain map views, so either kind can be the
        // first view created.
        RVWebMapsInitializer.doMapsInitialize();
        return new TextureMapViewImpl(context);
    }

    @Override
    public IMapView newMapView(Context context, IAMapOptions aMapOptions) {
        RVWebMapsInitializer.doMapsInitialize();
        return new MapViewImpl(context, aMapOptions);
    }

    @Override
    public ITextureMapView newTextureMapView(Context context, IAMapOptions aMapOptions) {
        RVWebMapsInitializer.doMapsInitialize();
        return new TextureMapViewImpl(context, aMapOptions);
    }

    @Override
    public ISupportMapFragment newSupportMapFragment(IAMapOptions options) {
        // Returns null without a warning, unlike the no-argument overload, so an unsupported
        // fragment request leaves no log entry here.
        return null;
    }

    @Override
    public ISupportMapFragment newSupportMapFragment() {
        RVLogger.w(TAG, "SupportMapFragment is not found");
        return null;
    }

    @Override
    public ITextureMapView newTextureMapView(Context context, AttributeSet attrs) {
        RVWebMapsInitializer.doMapsInitialize();
        return new TextureMapViewImpl(context, attrs);
    }

    @Override
    public ITextureMapView newTextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        RVWebMapsInitializer.doMapsInitialize();
        return new TextureMapViewImpl(context, attrs, defStyleAttr);
    }

    @Override
    public ICameraPosition newCameraPosition(ILatLng target, float zoom, float tilt, float bearing) {
        // Wraps the given target and camera values in a new object each call; nothing is cached.
        return new CameraPositionImpl(target, zoom, tilt, bearing);
    }

    @Override
    public IMarkerOptions newMarkerOptions() {
        return new MarkerOptionsImpl();
    }

    @Override
    public IPolylineOptions newPolylineOptions() {
        return new PolylineOptionsImpl();
    }

    @Override
    public ICircleOptions newCircleOptions() {
        return new CircleOptionsImpl();
    }

    @Override
    public IPolygonOptions newPolygonOptions() {
        return new PolygonOptionsImpl();
    }

    @Override
    public ILatLng newLatLng(double latitude, double longitude) {
        // CameraUpdateFactoryImpl accepts a latitude/longitude wrapper only when its SDK node is
        // the web LatLng type, so this factory is the place to create positions for camera
        // updates.
        return new LatLngImpl(latitude, longitude);
    }

    @Override
    public IMyLocationStyle newMyLocationStyle() {
        RVLogger.w(TAG, "MyLocationStyle is not found");
        return null;
    }

    /**
     * Like the other option factories, this returns a new mutable instance, so settings on one
     * overlay's options do not leak into another's.
     */
    @Override
    public ITileOverlayOptions newTileOverlayOptions() {
        return new TileOverlayOptionsImpl();
    }

    @Override
    public ICustomMapStyleOptions newCustomMapStyleOptions() {
        RVLogger.w(TAG, "CustomMapStyleOptions is not found");
        return null;
    }

    @Override
    public IScaleAnimation newScaleAnimation(float fromX, float toX, float fromY, float toY) {
        RVLogger.w(TAG, "ScaleAnimation is not found");
        return null;
    }

    @Override
    public ITranslateAnimation newTranslateAnimation(ILatLng latLng) {
        RVLogger.w(TAG, "TranslateAnimation is not found");
        return null;
    }

    @Override
    public IAnimationSet newAnimationSet(boolean fillAfter) {
        RVLogger.w(TAG, "AnimationSet is not found");
        return null;
    }

    @Override
    public ILatLngBounds.IBuilder newLatLngBoundsBuilder() {
        // Returns a fresh builder each call, so separate bounds computations do not share the
        // points they include.
        return new LatLngBoundsBuilderImpl();
    }

    @Override
    public IGroundOverlayOptions newGroundOverlayOptions() {
        return new GroundOverlayOptionsImpl();
    }
}
