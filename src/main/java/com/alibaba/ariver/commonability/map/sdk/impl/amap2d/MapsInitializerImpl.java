/*
 * Routes the neutral IMapsInitializer calls to the static methods of the AMap 2D SDK
 * MapsInitializer, so no SDK instance is needed.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.amap2d;

import android.content.Context;

import com.alibaba.ariver.commonability.map.sdk.api.IMapsInitializer;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.amap.api.maps2d.MapsInitializer;

/**
 * IMapsInitializer的2D地图SDK对应的默认实现
 */
public class MapsInitializerImpl extends AMap2DSDKNode<MapsInitializer> implements IMapsInitializer<MapsInitializer> {

    public static final String TAG = "MapsInitializerImpl";

    public MapsInitializerImpl() {
        // Passes null as the node because every SDK call used here is static.
        super(null);
    }

    @Override
    public String getVersion() {
        return MapsInitializer.getVersion();
    }

    @Override
    public void initialize(Context context) {
        // Exceptions from SDK initialisation are logged and swallowed, so a failed initialize
        // returns normally and the caller cannot tell that it failed.
        try {
            MapsInitializer.initialize(context);
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }

    @Override
    public void loadWorldGridMap(boolean b) {
        // The flag goes straight to the SDK with no error handling, unlike initialize.
        MapsInitializer.loadWorldGridMap(b);
    }

    @Override
    public void loadWorldVectorMap(boolean b) {
        //不支持相关调用，保留空实现
    }

    @Override
    public void setDownloadCoordinateConvertLibrary(boolean b) {
        //不支持相关调用，保留空实现
    }

    @Override
    public void disableCachedMapDataUpdate(boolean b) {
        //不支持相关调用，保留空实现
    }

    @Override
    public void setExceptionLogger(IExceptionLogger logger) {
        //不支持相关调用，保留空实现
    }
}
