/*
 * Presents a WebMapView as the platform-neutral map view. Child-view management and the create and
 * destroy lifecycle calls are forwarded to the wrapped view. Each constructor builds its own
 * WebMapView from the given context and optional attributes. The map object is created on the
 * first getMap call and cached, so later calls share one AMapImpl. Pause, resume and save-state do
 * nothing, and world vector map loading is not supported.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.web;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.commonability.map.sdk.api.IAMap;
import com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions;
import com.alibaba.ariver.commonability.map.sdk.api.IMapView;
import com.alibaba.ariver.commonability.map.sdk.api.RVMapSDKNode;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.map.web.WebMapView;

public class MapViewImpl extends RVMapSDKNode<WebMapView> implements IMapView<WebMapView> {

    public static final String TAG = "MapViewImpl";

    /**
     * Stays null until getMap first runs; after that it holds the one wrapper around this view's
     * SDK map.
     */
    public IAMap mMap;

    public MapViewImpl(Context context) {
        super(new WebMapView(context));
    }

    public MapViewImpl(Context context, IAMapOptions aMapOptions) {
        super(new WebMapView(context));
        // The options are only checked for null and otherwise ignored, so this builds the same
        // view as the context-only constructor.
        if (aMapOptions == null) {
            RVLogger.w(TAG, "options is null");
        }
    }

    public MapViewImpl(Context context, AttributeSet attrs) {
        super(new WebMapView(context, attrs));
    }

    public MapViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new WebMapView(context, attrs, defStyleAttr));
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
        // Without this cache each call would wrap the SDK map in a new AMapImpl, and callers
        // holding the wrapper would not get the same instance.
        if (mMap == null) {
            mMap = new AMapImpl(mSDKNode.getMap());
        }
        return mMap;
    }

    @Override
    public View getMapView() {
        // Returns the wrapped WebMapView itself, which is the object to place in a layout.
        return mSDKNode;
    }

    @Override
    public void loadWorldVectorMap(boolean isLoadWorldVectorMap) {
        //Web 不支持
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Forwarded so the SDK view receives its create call; onDestroy is the only other
        // lifecycle call that reaches it.
        mSDKNode.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        //do nothing
    }

    @Override
    public void onResume() {
        //do nothing
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //do nothing
    }

    @Override
    public void onDestroy() {
        mSDKNode.onDestroy();
    }

    @Override
    public void removeView(View child) {
        mSDKNode.removeView(child);
    }

}
