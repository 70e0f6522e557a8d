/*
 * Route model built from a native call: it reports the fixed scheme "crgt" and no host, and reads
 * typed values straight from the supplied Bundle.
 */
package com.telsalia.ilife.common.router.model;

import android.os.Bundle;

@Deprecated
public class NativeRouterModel extends AbstractRouterModel {


    public NativeRouterModel(String url, Bundle params) {
        super(url);
        this.params = params;

    }

    @Override
    public boolean getParamBoolean(String key, boolean defValue) {
        return params.getBoolean(key, defValue);
    }

    @Override
    public int getParamInt(String key, int defValue) {
        // Integer.MIN_VALUE marks a missing int, so the value is then read as a double and
        // truncated. For example, 3.7 stored as a double yields 3, and an absent key yields
        // defValue.
        int value = params.getInt(key, Integer.MIN_VALUE);
        if (value == Integer.MIN_VALUE) {
            value = (int) params.getDouble(key, defValue);
        }
        return value;

    }

    @Override
    public long getParamLong(String key, long defValue) {
        return params.getLong(key, defValue);
    }

    @Override
    public String getParamString(String key, String defValue) {
        return params.getString(key, defValue);
    }

    @Override
    public String getScheme() {
        return "crgt";
    }

    @Override
    public String getHost() {
        return null;
    }
}
