/*
 * Map factory that returns a new CrgtTencentMap bound to the given context on every call, with no
 * caching.
 */
package com.telsalia.ilife.plugin.trip.carservice.map.factory;

import android.content.Context;

import com.telsalia.ilife.plugin.trip.carservice.map.view.CrgtTencentMap;
import com.telsalia.ilife.plugin.trip.carservice.map.view.IBaseMap;

public class TencentMapFactory implements IMapFactory {
    @Override
    public IBaseMap getMap(Context context) {
        return new CrgtTencentMap(context);
    }
}
