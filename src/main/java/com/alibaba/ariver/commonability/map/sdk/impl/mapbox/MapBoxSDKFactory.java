/*
 * Hands out the three MapBox invokers. Each getter creates its invoker on the first request and
 * returns that same instance on later calls. The getters share no state; each one caches its own
 * field.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.mapbox;

import androidx.annotation.Keep;

import com.alibaba.ariver.commonability.map.api.sdk.mapbox.IMapBoxMapViewInvoker;
import com.alibaba.ariver.commonability.map.api.sdk.mapbox.IMapBoxMapsInitializerInvoker;
import com.alibaba.ariver.commonability.map.api.sdk.mapbox.IMapBoxSDKFactory;
import com.alibaba.ariver.commonability.map.api.sdk.mapbox.IMapBoxTextureMapViewInvoker;

/**
 * The androidx Keep annotation tells code shrinkers to keep this class and its name.
 */
@Keep
public class MapBoxSDKFactory implements IMapBoxSDKFactory {

    /**
     * These fields are public and stay null until their getter first runs. An invoker assigned
     * here directly is returned by the getter in place of a new one.
     */
    public IMapBoxMapViewInvoker mMapBoxMapViewInvoker;
    public IMapBoxTextureMapViewInvoker mMapBoxTextureMapViewInvoker;
    public IMapBoxMapsInitializerInvoker mMapBoxMapsInitializerInvoker;

    @Override
    public IMapBoxMapViewInvoker getMapViewInvoker() {
        // MapBoxMapViewInvoker holds only a constant tag, so one cached instance can serve every
        // map view.
        if (mMapBoxMapViewInvoker == null) {
            mMapBoxMapViewInvoker = new MapBoxMapViewInvoker();
        }
        return mMapBoxMapViewInvoker;
    }

    @Override
    public IMapBoxMapsInitializerInvoker getMapsInitializerInvoker() {
        if (mMapBoxMapsInitializerInvoker == null) {
            mMapBoxMapsInitializerInvoker = new MapBoxMapsInitializerInvoker();
        }
        return mMapBoxMapsInitializerInvoker;
    }

    @Override
    public IMapBoxTextureMapViewInvoker getTextureMapViewInvoker() {
        if (mMapBoxTextureMapViewInvoker == null) {
            mMapBoxTextureMapViewInvoker = new MapBoxTextureMapViewInvoker();
        }
        return mMapBoxTextureMapViewInvoker;
    }
}
