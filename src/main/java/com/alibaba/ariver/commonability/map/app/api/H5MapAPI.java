package com.alibaba.ariver.commonability.map.app.api;

import com.alibaba.ariver.commonability.map.app.bridge.H5JsCallback;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.fastjson.JSONObject;

/**
 * One map JS API (e.g. moveToLocation) run against the map element it was called on.
 */
public abstract class H5MapAPI {
    public abstract void call(H5MapContainer mapContainer, JSONObject data, H5JsCallback callback);
}
