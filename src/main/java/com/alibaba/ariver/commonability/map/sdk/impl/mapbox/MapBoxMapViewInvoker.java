/*
 * Passes a request to turn world vector map loading on or off to the AMap MapView behind an
 * IMapView. It acts only when the view reports the 3D map SDK, and any Throwable from the SDK call
 * is logged rather than rethrown.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.mapbox;

import com.alibaba.ariver.commonability.map.api.sdk.mapbox.IMapBoxMapViewInvoker;
import com.alibaba.ariver.commonability.map.sdk.api.IMapView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.amap.api.maps.MapView;

public class MapBoxMapViewInvoker implements IMapBoxMapViewInvoker {

    public static final String TAG = "MapBoxMapViewInvoker";

    @Override
    public void loadWorldVectorMap(IMapView iMapView, boolean enabled) {
        if (iMapView != null && iMapView.is3dMapSdk()) {
            Object sdkNode = iMapView.getSDKNode();
            // getSDKNode returns a plain Object, so a null node or a node of any other class makes
            // the call do nothing.
            if (sdkNode instanceof MapView) {
                MapView mapView = (MapView) sdkNode;
                if (mapView != null) {
                    try {
                        mapView.loadWorldVectorMap(enabled);
                    } catch (Throwable e) {
                        RVLogger.e(TAG, e);
                    }
                }
            }
        }
    }
}
