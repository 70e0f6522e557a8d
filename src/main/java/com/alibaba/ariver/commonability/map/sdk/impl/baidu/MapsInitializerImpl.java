/*
 * Connects the neutral maps initializer to the SDK's SDKInitializer. Only initialize calls the
 * SDK, passing its Context to the static initializer and logging any Exception instead of throwing
 * it. Because it catches Exception and not Throwable, Errors still propagate, unlike in
 * MapViewImpl's lifecycle handlers.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.baidu;

import android.content.Context;

import com.alibaba.ariver.commonability.map.sdk.api.IMapsInitializer;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.baidu.mapapi.SDKInitializer;

public class MapsInitializerImpl extends BaiduMapSDKNode<SDKInitializer> implements IMapsInitializer<SDKInitializer> {
    public static final String TAG = "MapsInitializerImpl";

    public MapsInitializerImpl() {
        // No SDK node is wrapped, because SDKInitializer is reached only through its static
        // method.
        super(null);
    }

    @Override
    public String getVersion() {
        return "7_5_4";
    }

    @Override
    public void loadWorldVectorMap(boolean b) {
    }

    @Override
    public void loadWorldGridMap(boolean b) {
    }

    @Override
    public void setDownloadCoordinateConvertLibrary(boolean b) {
    }

    @Override
    public void disableCachedMapDataUpdate(boolean b) {
    }

    @Override
    public void setExceptionLogger(IExceptionLogger exceptionLogger) {
    }

    @Override
    public void initialize(Context context) {
        try {
            SDKInitializer.initialize(context);
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }
}
