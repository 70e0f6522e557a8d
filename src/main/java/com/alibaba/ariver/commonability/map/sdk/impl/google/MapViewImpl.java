/*
 * Wraps a Google MapView as the map layer's IMapView. Calls on the view tree forward straight to
 * the MapView. Lifecycle callbacks are forwarded inside try/catch, so any Throwable from the SDK
 * is logged under TAG instead of propagating. getMap returns a GoogleMapImpl at once and binds the
 * real GoogleMap to it when Google's asynchronous map loading finishes.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.google;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.commonability.map.sdk.api.IAMap;
import com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions;
import com.alibaba.ariver.commonability.map.sdk.api.IAsyncAMap;
import com.alibaba.ariver.commonability.map.sdk.api.IMapView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

public class MapViewImpl extends GoogleMapSDKNode<MapView> implements IMapView<MapView> {
    public static final String TAG = "MapViewImpl";

    public MapViewImpl(Context context) {
        super(new MapView(context));
    }

    public MapViewImpl(Context context, AttributeSet attrs) {
        super(new MapView(context, attrs));
    }

    public MapViewImpl(Context context, AttributeSet attrs, int defStyle) {
        super(new MapView(context, attrs, defStyle));
    }

    /**
     * options must be non-null; its wrapped GoogleMapOptions configures the new MapView.
     */
    public MapViewImpl(Context context, IAMapOptions<GoogleMapOptions> options) {
        super(new MapView(context, options.getSDKNode()));
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        mSDKNode.addView(child, params);
    }

    @Override
    public View getChildAt(int index) {
        return mSDKNode.getChildAt(index);
    }

    @Override
    public int getChildCount() {
        return mSDKNode.getChildCount();
    }

    /**
     * Created on the first getMap call; later calls return the same object without requesting the
     * map again.
     */
    public IAsyncAMap<GoogleMap> mMap;
    @Override
    public IAMap getMap() {
        // mMap is assigned before getMapAsync, so the callback always finds it. Until onMapReady
        // runs, the returned map has no GoogleMap, and calls made right after getMap reach a map
        // without its Google node.
        if (null == mMap) {
            mMap = new GoogleMapImpl(null);
            mSDKNode.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mMap.onMapReady(googleMap);
                }
            });
        }
        return mMap;
    }

    /**
     * Returns the wrapped MapView itself, which the caller adds to a layout.
     */
    @Override
    public View getMapView() {
        return mSDKNode;
    }

    @Override
    public void loadWorldVectorMap(boolean vectorMap) {
        //暂不支持
    }

    /**
     * Google's MapView expects onCreate first, then onResume and onPause as the host changes
     * state, with onDestroy last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            mSDKNode.onCreate(savedInstanceState);
        } catch (Throwable t) {
            RVLogger.e(TAG, t);
        }
    }

    @Override
    public void onDestroy() {
        try {
            mSDKNode.onDestroy();
        } catch (Throwable t) {
            RVLogger.e(TAG, t);
        }
    }

    @Override
    public void onPause() {
        try {
            mSDKNode.onPause();
        } catch (Throwable t) {
            RVLogger.e(TAG, t);
        }
    }

    @Override
    public void onResume() {
        try {
            mSDKNode.onResume();
        } catch (Throwable t) {
            RVLogger.e(TAG, t);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        try {
            mSDKNode.onSaveInstanceState(bundle);
        } catch (Throwable t) {
            RVLogger.e(TAG, t);
        }
    }

    @Override
    public void removeView(View child) {
        mSDKNode.removeView(child);
    }
}
