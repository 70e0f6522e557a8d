/*
 * Wraps a Baidu MapView as the neutral IMapView, forwarding lifecycle calls, child-view management
 * and map access to the SDK view. Each constructor builds the SDK view itself and keeps the
 * Context, which onCreate needs. The lifecycle methods catch and log any Throwable, so SDK
 * failures do not reach the host, and onDestroy runs at most once. getMap creates its BaiduMapImpl
 * wrapper lazily and then keeps returning the same one.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.baidu;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.commonability.map.sdk.api.IAMap;
import com.alibaba.ariver.commonability.map.sdk.api.IAMapOptions;
import com.alibaba.ariver.commonability.map.sdk.api.IMapView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapView;

public class MapViewImpl extends BaiduMapSDKNode<MapView> implements IMapView<MapView> {
    public static final String TAG = "BaiduMapViewImpl";
    public Context mContext;
    /**
     * Cached map wrapper, created by the first getMap call.
     */
    public IAMap<BaiduMap> mMap;
    /**
     * Set just before the SDK destroy call, so later onDestroy calls are skipped, even when the
     * first destroy threw.
     */
    public boolean mHasDestroyed;


    public MapViewImpl(Context context) {
        super(new MapView(context));
        mContext = context;
    }

    public MapViewImpl(Context context, AttributeSet attributeSet) {
        super(new MapView(context, attributeSet));
        mContext = context;
    }

    public MapViewImpl(Context context, AttributeSet attributeSet, int styles) {
        super(new MapView(context, attributeSet, styles));
        mContext = context;
    }

    public MapViewImpl(Context context, IAMapOptions<BaiduMapOptions> resourceOptions) {
        // Unwraps the neutral options into the SDK options object; a null options argument throws
        // NullPointerException here.
        super(new MapView(context, resourceOptions.getSDKNode()));
        mContext = context;
    }

    @Override
    public void loadWorldVectorMap(boolean b) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The SDK's onCreate takes a Context, which is why every constructor keeps mContext.
            mSDKNode.onCreate(mContext, savedInstanceState);
        } catch (Throwable throwable) {
            RVLogger.e(TAG, throwable);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            mSDKNode.onSaveInstanceState(outState);
        } catch (Throwable throwable) {
            RVLogger.e(TAG, throwable);
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (!mHasDestroyed) {
                mHasDestroyed = true;
                mSDKNode.onDestroy();
            }
        } catch (Throwable throwable) {
            RVLogger.e(TAG, throwable);
        }
    }

    @Override
    public void onResume() {
        try {
            mSDKNode.onResume();
        } catch (Throwable throwable) {
            RVLogger.e(TAG, throwable);
        }
    }

    @Override
    public void onPause() {
        try {
            mSDKNode.onPause();
        } catch (Throwable throwable) {
            RVLogger.e(TAG, throwable);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Unlike the lifecycle methods, the child-view methods have no try/catch, so SDK
        // exceptions reach the caller.
        mSDKNode.addView(child, params);
    }

    @Override
    public void removeView(View child) {
        mSDKNode.removeView(child);
    }

    @Override
    public int getChildCount() {
        return mSDKNode.getChildCount();
    }

    @Override
    public View getChildAt(int index) {
        return mSDKNode.getChildAt(index);
    }

    @Override
    public IAMap getMap() {
        if (mMap == null) {
            mMap = new BaiduMapImpl(mSDKNode.getMap());
        }
        return mMap;
    }

    @Override
    public View getMapView() {
        // Returns the SDK view itself, which is the view a layout must add to show the map.
        return mSDKNode;
    }

}
