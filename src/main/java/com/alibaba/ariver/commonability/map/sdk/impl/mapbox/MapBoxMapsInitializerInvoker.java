package com.alibaba.ariver.commonability.map.sdk.impl.mapbox;

import com.alibaba.ariver.commonability.map.api.sdk.mapbox.IMapBoxMapsInitializerInvoker;

/**
 * MapBox switches of the AMap maps initializer. No switch is used yet.
 */
public class MapBoxMapsInitializerInvoker implements IMapBoxMapsInitializerInvoker {

    public static final String TAG = "MapBoxMapsInitializerInvoker";
}
