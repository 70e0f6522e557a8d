/*
 * Picks the map SDK factory for a given map SDK kind, served through one shared instance. A null
 * context or a null kind yields null. Each of the five listed kinds maps to its own entry in the
 * shared proxy pool, fetched with get(true). Any other kind is logged and yields null.
 */
package com.alibaba.ariver.commonability.map.api.sdk;

import com.alibaba.ariver.commonability.map.MapSDKProxyPool;
import com.alibaba.ariver.commonability.map.sdk.api.IMapSDKFactory;
import com.alibaba.ariver.commonability.map.sdk.utils.MapSDKContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class MapSDKManager {
    public static final String TAG = "MapSDKManager";

    public static final MapSDKManager INSTANCE = new MapSDKManager();

    public IMapSDKFactory getFactoryByContext(MapSDKContext mapSDKContext) {
        if (mapSDKContext != null) {
            return getFactoryBySDK(mapSDKContext.getMapSDK());
        }
        return null;
    }

    public IMapSDKFactory getFactoryBySDK(MapSDKContext.MapSDK mapIdEnum) {
        if (mapIdEnum == null) {
            return null;
        }
        IMapSDKFactory sdkFactory = null;
        switch (mapIdEnum) {
            case AMap3D:
                sdkFactory = MapSDKProxyPool.INSTANCE.aMap3DSDKFactory.get(true);
                break;
            case AMap2D:
                sdkFactory = MapSDKProxyPool.INSTANCE.aMap2DSDKFactory.get(true);
                break;
            case Google:
                sdkFactory = MapSDKProxyPool.INSTANCE.googleSDKFactory.get(true);
                break;
            case Baidu:
                sdkFactory = MapSDKProxyPool.INSTANCE.baiduSDKFactory.get(true);
                break;
            case WebMap:
                sdkFactory = MapSDKProxyPool.INSTANCE.webMapSDKFactory.get(true);
                break;
            default:
                // Reached only for a kind with no case above, and the method then returns null.
                RVLogger.e(TAG, "map sdk factory is not found for default");
        }
        return sdkFactory;
    }
}
