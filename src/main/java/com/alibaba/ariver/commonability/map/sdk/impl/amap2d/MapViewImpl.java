/*
 * Wraps an AMap 2D SDK MapView behind the neutral IMapView interface. The constructors mirror the
 * MapView constructors, and the child-view and lifecycle calls go straight to the wrapped view.
 * getMap lazily builds one AMapImpl over the SDK map and reuses it afterwards. The lifecycle
 * methods pass the host's onCreate, onResume, onPause, onSaveInstanceState and onDestroy events
 * directly to the SDK view.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.amap2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.commonability.map.sdk.api.IAMap;
import com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions;
import com.alibaba.ariver.commonability.map.sdk.api.IMapView;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.MapView;

public class MapViewImpl extends AMap2DSDKNode<MapView> implements IMapView<MapView> {
    /**
     * Cached map wrapper; it is null until the first getMap call and is then shared by all later
     * calls.
     */
    public IAMap mMap;

    public MapViewImpl(Context context) {
        super(new MapView(context));
    }

    public MapViewImpl(Context context, AttributeSet attr) {
        super(new MapView(context, attr));
    }

    public MapViewImpl(Context context, AttributeSet attr, int defStyle) {
        super(new MapView(context, attr, defStyle));
    }

    public MapViewImpl(Context context, IAMapOptions<AMapOptions> options) {
        // Unwraps the options to the SDK AMapOptions, so a 2D options wrapper such as
        // AMapOptionsImpl is expected here.
        super(new MapView(context, options.getSDKNode()));
    }

    @Override
    public void loadWorldVectorMap(boolean b) {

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

    @Override
    public IAMap getMap() {
        if (mMap == null) {
            mMap = new AMapImpl(mSDKNode.getMap());
        }
        return mMap;
    }

    @Override
    public View getMapView() {
        // Returns the SDK view itself, which is the object to attach to a layout.
        return mSDKNode;
    }

    @Override
    public void onCreate(Bundle bundle) {
        mSDKNode.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        mSDKNode.onDestroy();
    }

    @Override
    public void onPause() {
        mSDKNode.onPause();
    }

    @Override
    public void onResume() {
        mSDKNode.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        mSDKNode.onSaveInstanceState(bundle);
    }

    @Override
    public void removeView(View view) {
        mSDKNode.removeView(view);
    }

}
