/*
 * Forwards a world vector map on/off request to the AMap TextureMapView behind an ITextureMapView.
 * It works like the plain MapView invoker, but for texture-backed views.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.mapbox;

import com.alibaba.ariver.commonability.map.api.sdk.mapbox.IMapBoxTextureMapViewInvoker;
import com.alibaba.ariver.commonability.map.sdk.api.ITextureMapView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.amap.api.maps.TextureMapView;

public class MapBoxTextureMapViewInvoker implements IMapBoxTextureMapViewInvoker {

    public static final String TAG = "MapBoxTextureMapViewInvoker";

    @Override
    public void loadWorldVectorMap(ITextureMapView iTextureMapView, boolean enabled) {
        // Nothing happens for a null view or for a view that does not report the 3D map SDK.
        if (iTextureMapView != null && iTextureMapView.is3dMapSdk()) {
            Object sdkNode = iTextureMapView.getSDKNode();
            if (sdkNode instanceof TextureMapView) {
                TextureMapView textureMapView = (TextureMapView) sdkNode;
                if (textureMapView != null) {
                    // A Throwable from the SDK call is logged under TAG and not passed back to the
                    // caller.
                    try {
                        textureMapView.loadWorldVectorMap(enabled);
                    } catch (Throwable e) {
                        RVLogger.e(TAG, e);
                    }
                }
            }
        }
    }
}
