/*
 * Creates an IBaseMap for a given Android context.
 */
package com.telsalia.ilife.plugin.trip.carservice.map.factory;

import android.content.Context;

import com.telsalia.ilife.plugin.trip.carservice.map.view.IBaseMap;

public interface IMapFactory {
    IBaseMap getMap(Context context);
}
