/*
 * Supplies the Baidu-backed implementations of the neutral map API, giving shared code one place
 * to get maps, views, options, camera updates, overlays, models and animations without touching
 * SDK classes. The methods named static… that return an object return one instance per factory: it
 * is created on the first call, stored in a public field and handed back on every later call. The
 * methods named new… build a fresh wrapper on each call and pass their arguments straight to the
 * matching constructor. Several accessors, such as staticMapsInitializer, staticMapProjection and
 * newMyLocationStyle, return null, so callers have to check results before using them.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.baidu;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.ariver.commonability.map.api.sdk.baidu.IBaiduSDKFactory;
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
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.animation.AnimationSetImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.animation.ScaleAnimationImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.animation.TranslateAnimationImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.BitmapDescriptorFactoryImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.CameraPositionImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.CircleOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.GroundOverlayOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.LatLngBoundsBuilderImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.LatLngImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.MarkerOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.PolygonOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.PolylineOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.TileOverlayOptionsImpl;

public class BaiduSDKFactory implements IBaiduSDKFactory {
    /**
     * Cache fields for the static… accessors; each starts null and is filled on first request, and
     * because they are public, anything that assigns one changes what later calls return.
     */
    public IAMapOptions mGlobalAMapOptions;
    public IAMap mGlobalAMap;
    public ICameraUpdateFactory mGlobalCameraUpdateFactory;
    public IAMapUtils mGlobalAMapUtils;
    public IBitmapDescriptorFactory mGlobalBitmapDescriptorFactory;
    public IMapsInitializer mGlobalMapsInitializer;

    @Override
    public IAMap staticAMap() {
        if (mGlobalAMap == null) {
            // The shared map wraps a null SDK map, unlike the maps MapViewImpl.getMap builds from
            // a real SDK view.
            mGlobalAMap = new BaiduMapImpl(null);
        }
        return mGlobalAMap;
    }

    @Override
    public IAMapOptions staticAMapOptions() {
        if (mGlobalAMapOptions == null) {
            mGlobalAMapOptions = new BaiduMapOptionsImpl(null);
            // Runs only when the shared instance is first created; later calls return the cached
            // object without applying this setting again.
            mGlobalAMapOptions.zoomControlsEnabled(false);
        }
        return mGlobalAMapOptions;
    }

    @Override
    public ICameraUpdateFactory staticCameraUpdateFactory() {
        if (mGlobalCameraUpdateFactory == null) {
            mGlobalCameraUpdateFactory = new CameraUpdateFactoryImpl(null);
        }
        return mGlobalCameraUpdateFactory;
    }

    @Override
    public IAMapUtils staticAMapUtils() {
        if (mGlobalAMapUtils == null) {
            mGlobalAMapUtils = new BaiduMapUtilsImpl(null);
        }
        return mGlobalAMapUtils;
    }

    @Override
    public IMapsInitializer staticMapsInitializer() {
        return null;
    }

    @Override
    public IMapProjection staticMapProjection() {
        return null;
    }

    @Override
    public IBitmapDescriptorFactory staticBitmapDescriptorFactory() {
        if (mGlobalBitmapDescriptorFactory == null) {
            mGlobalBitmapDescriptorFactory = new BitmapDescriptorFactoryImpl(null);
        }
        return mGlobalBitmapDescriptorFactory;
    }

    @Override
    public IAMapOptions newAMapOptions() {
        // Unlike staticAMapOptions, each call returns a new object that wraps its own
        // BaiduMapOptions, so changes made to it do not reach other callers.
        return new BaiduMapOptionsImpl();
    }


    @Override
    public ICameraPosition newCameraPosition(ILatLng target, float zoom, float tilt, float bearing) {
        // The four camera values pass through unchanged; CameraUpdateFactoryImpl.newCameraPosition
        // and BaiduMapOptionsImpl.camera accept the result only if its wrapped node is a
        // MapStatus.
        return new CameraPositionImpl(target, zoom, tilt, bearing);
    }

    @Override
    public ICustomMapStyleOptions newCustomMapStyleOptions() {
        return null;
    }

    @Override
    public IMyLocationStyle newMyLocationStyle() {
        return null;
    }

    @Override
    public IMyLocationStyle staticMyLocationStyle() {
        return null;
    }

    @Override
    public IMapView newMapView(Context context) {
        return new MapViewImpl(context);
    }

    @Override
    public ISupportMapFragment newSupportMapFragment() {
        return new SupportMapFragmentImpl();
    }

    @Override
    public ISupportMapFragment newSupportMapFragment(IAMapOptions amapOptions) {
        // A null options argument falls back to the no-argument fragment instead of reaching the
        // options constructor.
        if (amapOptions != null) {
            return new SupportMapFragmentImpl(amapOptions);
        }
        return new SupportMapFragmentImpl();
    }

    @Override
    public ITextureMapView newTextureMapView(Context context) {
        return new TextureMapViewImpl(context);
    }

    @Override
    public ITextureMapView newTextureMapView(Context context, AttributeSet attributeSet) {
        return new TextureMapViewImpl(context,attributeSet);
    }

    @Override
    public IMapView newMapView(Context context, AttributeSet attributeSet) {
        return new MapViewImpl(context,attributeSet);
    }

    @Override
    public IMapView newMapView(Context context, AttributeSet attributeSet, int i) {
        return new MapViewImpl(context,attributeSet,i);
    }

    @Override
    public ITextureMapView newTextureMapView(Context context, AttributeSet attributeSet, int i) {
        return new TextureMapViewImpl(context,attributeSet,i);
    }

    @Override
    public ITextureMapView newTextureMapView(Context context, IAMapOptions iAMapOptions) {
        return new TextureMapViewImpl(context, iAMapOptions);
    }

    @Override
    public IMapView newMapView(Context context, IAMapOptions iAMapOptions) {
        // MapViewImpl calls getSDKNode on the options in its constructor, so unlike
        // newSupportMapFragment this method does not accept a null argument.
        return new MapViewImpl(context, iAMapOptions);
    }

    @Override
    public IAnimationSet newAnimationSet(boolean b) {
        // The flag is forwarded unchanged to AnimationSetImpl.
        return new AnimationSetImpl(b);
    }

    @Override
    public ILatLngBounds.IBuilder newLatLngBoundsBuilder() {
        return new LatLngBoundsBuilderImpl();
    }

    @Override
    public ITranslateAnimation newTranslateAnimation(ILatLng iLatLng) {
        return new TranslateAnimationImpl(iLatLng);
    }

    @Override
    public IScaleAnimation newScaleAnimation(float v, float v1, float v2, float v3) {
        // The four floats are forwarded to ScaleAnimationImpl in the same order.
        return new ScaleAnimationImpl(v, v1, v2, v3);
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
    public IPolygonOptions newPolygonOptions() {
        return new PolygonOptionsImpl();
    }

    @Override
    public ICircleOptions newCircleOptions() {
        return new CircleOptionsImpl();
    }

    @Override
    public IGroundOverlayOptions newGroundOverlayOptions() {
        return new GroundOverlayOptionsImpl();
    }

    @Override
    public ITileOverlayOptions newTileOverlayOptions() {
        return new TileOverlayOptionsImpl();
    }

    @Override
    public ILatLng newLatLng(double latitude, double longitude) {
        // Latitude comes first and longitude second, in the same order as this method's
        // parameters.
        return new LatLngImpl(latitude, longitude);
    }
}
