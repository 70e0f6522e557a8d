/*
 * Declares a proxiable adapter through which a map container is created, rendered from JSON data
 * in inline or non-inline mode, and map API stores are looked up by key.
 */
package com.alibaba.ariver.commonability.map.adapter;

import androidx.annotation.Keep;

import com.alibaba.ariver.commonability.map.app.api.H5MapAPI;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.fastjson.JSONObject;

@Keep
public interface MRiverMapAdapter extends Proxiable {
    H5MapContainer createMapContainer();

    boolean render(JSONObject data, boolean inlineMode, H5MapContainer mapView);

    H5MapAPI getMapAPIStore(String key);
}
