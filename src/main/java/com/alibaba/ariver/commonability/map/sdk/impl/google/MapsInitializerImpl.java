/*
 * Forwards map initialization to Google's static MapsInitializer and accepts the other initializer
 * settings without acting on them. No SDK node is held, because initialization is a static call.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.google;

import android.content.Context;

import com.alibaba.ariver.commonability.map.sdk.api.IMapsInitializer;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.google.android.gms.maps.MapsInitializer;

public class MapsInitializerImpl extends GoogleMapSDKNode<MapsInitializer> implements IMapsInitializer<MapsInitializer> {
    public static final String TAG = "MapsInitializerImpl";

    public MapsInitializerImpl() {
        super(null);
    }

    @Override
    public void disableCachedMapDataUpdate(boolean disable) {

    }

    /**
     * Returns a fixed string rather than a version read from Google Play services.
     */
    @Override
    public String getVersion() {
        return "1.0.0";
    }

    /**
     * An Exception from initialization is logged and swallowed, so callers see no error; an Error
     * is not caught and still propagates.
     */
    @Override
    public void initialize(Context context) {
        try {
            MapsInitializer.initialize(context);
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }

    @Override
    public void loadWorldGridMap(boolean gridMap) {

    }

    @Override
    public void loadWorldVectorMap(boolean vectorMap) {

    }

    @Override
    public void setDownloadCoordinateConvertLibrary(boolean libAvailable) {

    }

    @Override
    public void setExceptionLogger(IExceptionLogger exceptionLogger) {

    }
}
