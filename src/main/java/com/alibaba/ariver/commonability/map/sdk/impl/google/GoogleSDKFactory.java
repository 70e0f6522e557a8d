/*
 * Entry point that builds the Google Maps variant of each map abstraction: views, fragments,
 * option builders, model objects and animations. The static* methods hand out one lazily created
 * shared instance per factory object, kept in the public mGlobal fields. The new* methods build a
 * fresh object on every call. The shared map, options, utils, bitmap-descriptor and camera-update
 * instances wrap a null Google node and are not bound to any MapView; for the options instance
 * this means its setters change nothing. Custom map styles, my-location styles and the map
 * projection are not provided and come back as null.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.google;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.alibaba.ariver.commonability.map.api.sdk.google.IGoogleSDKFactory;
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
import com.alibaba.ariver.commonability.map.sdk.impl.google.animation.AnimationSet;
import com.alibaba.ariver.commonability.map.sdk.impl.google.animation.ScaleAnimation;
import com.alibaba.ariver.commonability.map.sdk.impl.google.animation.TranslateAnimation;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.BitmapDescriptorFactoryImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.CameraPositionImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.CircleOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.GroundOverlayOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.LatLngBoundsBuilderImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.LatLngImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.MarkerOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.PolygonOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.PolylineOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.google.model.TileOverlayOptionsImpl;

@Keep
public class GoogleSDKFactory implements IGoogleSDKFactory {
    /**
     * Cached shared instances, each filled on the first call to its static* getter and returned
     * unchanged afterwards; because the fields are public, assigning one directly replaces what
     * later getters return.
     */
    public IAMap mGlobalAMap;
    public IAMapOptions mGlobalAMapOptions;
    public IAMapUtils mGlobalAMapUtils;
    public IBitmapDescriptorFactory mGlobalBitmapDescriptorFactory;
    public ICameraUpdateFactory mGlobalCameraUpdateFactory;
    public IMapsInitializer mGlobalMapsInitializer;

    /**
     * Creates a GoogleMapImpl without a GoogleMap; it is a different object from the map that
     * MapViewImpl.getMap returns.
     */
    @Override
    public IAMap staticAMap() {
        if (null == mGlobalAMap) {
            mGlobalAMap = new GoogleMapImpl(null);
        }
        return mGlobalAMap;
    }

    @Override
    public IAMapOptions staticAMapOptions() {
        if (null == mGlobalAMapOptions) {
            mGlobalAMapOptions = new GoogleMapOptionsImpl(null);
        }
        return mGlobalAMapOptions;
    }

    @Override
    public IAMapUtils staticAMapUtils() {
        if (null == mGlobalAMapUtils) {
            mGlobalAMapUtils = new GoogleMapUtilsImpl(null);
        }
        return mGlobalAMapUtils;
    }

    @Override
    public IBitmapDescriptorFactory staticBitmapDescriptorFactory() {
        if (null == mGlobalBitmapDescriptorFactory) {
            mGlobalBitmapDescriptorFactory = new BitmapDescriptorFactoryImpl(null);
        }
        return mGlobalBitmapDescriptorFactory;
    }

    /**
     * A null node does no harm here because CameraUpdateFactoryImpl only calls Google's static
     * factory methods.
     */
    @Override
    public ICameraUpdateFactory staticCameraUpdateFactory() {
        if (null == mGlobalCameraUpdateFactory) {
            mGlobalCameraUpdateFactory = new CameraUpdateFactoryImpl(null);
        }
        return mGlobalCameraUpdateFactory;
    }

    /**
     * MapsInitializerImpl holds no node, and the cached instance is reused for every initialize
     * call.
     */
    @Override
    public IMapsInitializer staticMapsInitializer() {
        if (null == mGlobalMapsInitializer) {
            mGlobalMapsInitializer = new MapsInitializerImpl();
        }
        return mGlobalMapsInitializer;
    }

    /**
     * The MapView overloads map one to one onto MapViewImpl constructors; each call creates a new
     * Google MapView, which the caller must drive through onCreate and the other lifecycle
     * methods.
     */
    @Override
    public IMapView newMapView(Context context) {
        return new MapViewImpl(context);
    }

    /**
     * options must be non-null, because MapViewImpl reads options.getSDKNode() without a check.
     */
    @Override
    public IMapView newMapView(Context context, IAMapOptions options) {
        return new MapViewImpl(context, options);
    }

    @Override
    public IMapView newMapView(Context context, AttributeSet attrs) {
        return new MapViewImpl(context, attrs);
    }

    @Override
    public IMapView newMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        return new MapViewImpl(context, attrs, defStyleAttr);
    }

    /**
     * The texture variants mirror the MapView overloads but use TextureMapViewImpl.
     */
    @Override
    public ITextureMapView newTextureMapView(Context context) {
        return new TextureMapViewImpl(context);
    }

    @Override
    public ITextureMapView newTextureMapView(Context context, IAMapOptions options) {
        return new TextureMapViewImpl(context, options);
    }

    @Override
    public ITextureMapView newTextureMapView(Context context, AttributeSet attrs) {
        return new TextureMapViewImpl(context, attrs);
    }

    @Override
    public ITextureMapView newTextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        return new TextureMapViewImpl(context, attrs, defStyleAttr);
    }

    @Override
    public ISupportMapFragment newSupportMapFragment() {
        return new SupportMapFragmentImpl();
    }

    /**
     * A null options argument falls back to the no-argument fragment instead of passing null on,
     * so newSupportMapFragment(null) behaves like newSupportMapFragment().
     */
    @Override
    public ISupportMapFragment newSupportMapFragment(IAMapOptions options) {
        ISupportMapFragment supportMapFragment = null;
        if (null != options) {
            supportMapFragment = new SupportMapFragmentImpl(options);
        }else {
            supportMapFragment = newSupportMapFragment();
        }
        return supportMapFragment;
    }

    @Override
    public IScaleAnimation newScaleAnimation(float fromX, float toX, float fromY, float toY) {
        return new ScaleAnimation(fromX, toX, fromY, toY);
    }

    @Override
    public ITranslateAnimation newTranslateAnimation(ILatLng latLng) {
        return new TranslateAnimation(latLng);
    }

    @Override
    public IAnimationSet newAnimationSet(boolean shareInterpolator) {
        return new AnimationSet(shareInterpolator);
    }

    @Override
    public IMarkerOptions newMarkerOptions() {
        return new MarkerOptionsImpl();
    }

    @Override
    public IGroundOverlayOptions newGroundOverlayOptions() {
        return new GroundOverlayOptionsImpl();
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
    public IPolylineOptions newPolylineOptions() {
        return new PolylineOptionsImpl();
    }

    @Override
    public ITileOverlayOptions newTileOverlayOptions() {
        return new TileOverlayOptionsImpl();
    }

    /**
     * No range check is done here; latitude and longitude go straight to LatLngImpl.
     */
    @Override
    public ILatLng newLatLng(double latitude, double longitude) {
        return new LatLngImpl(latitude, longitude);
    }

    @Override
    public ILatLngBounds.IBuilder newLatLngBoundsBuilder() {
        return new LatLngBoundsBuilderImpl();
    }

    @Override
    public ICameraPosition newCameraPosition(ILatLng latLng, float zoom, float tilt, float bearing) {
        return new CameraPositionImpl(latLng, zoom, tilt, bearing);
    }

    /**
     * This method and the three after it return null, so callers must check the result before
     * using it.
     */
    @Override
    public ICustomMapStyleOptions newCustomMapStyleOptions() {
        //暂时不支持
        return null;
    }

    @Override
    public IMyLocationStyle newMyLocationStyle() {
        //暂时不支持
        return null;
    }

    @Override
    public IMyLocationStyle staticMyLocationStyle() {
        //暂时不支持
        return null;
    }

    @Override
    public IMapProjection staticMapProjection() {
        //暂时不支持
        return null;
    }
}
