// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.utils;

/** Which map SDK a map object belongs to. */
public class MapSDKContext {
    public enum MapSDK {
        AMap3D, AMap2D, Google, Baidu, WebMap, MapBox
    }

    protected final MapSDK mapSDK;

    public MapSDKContext(MapSDK mapSDK) {
        this.mapSDK = mapSDK;
    }

    public MapSDK getMapSDK() {
        return mapSDK;
    }

    public boolean is3dMapSdk() {
        return mapSDK == MapSDK.AMap3D || mapSDK == MapSDK.MapBox;
    }
}
