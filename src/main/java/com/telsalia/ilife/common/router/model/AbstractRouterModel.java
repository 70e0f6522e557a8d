/*
 * Parses a route URL into a Uri and takes module and path from its first two path segments,
 * leaving params and the typed getters to subclasses. The one-argument getters delegate with
 * defaults false, 0, 0 and null.
 */
package com.telsalia.ilife.common.router.model;

import android.net.Uri;
import android.os.Bundle;

@Deprecated
public abstract class AbstractRouterModel implements RouterModel {

    public String url;
    public Uri uri;
    public String module;
    public String path;
    public Bundle params;

    public AbstractRouterModel(String url) {
        this.url = url;
        uri = Uri.parse(this.url);
        // With fewer than two segments, module and path stay null, so module-based dispatchers
        // never match; a path /common/cityList gives module common and path cityList.
        if (uri.getPathSegments().size() >= 2) {
            module = uri.getPathSegments().get(0);
            path = uri.getPathSegments().get(1);
        }
    }

    @Override
    public String getModule() {
        return module;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public Bundle getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean getParamBoolean(String key) {
        return getParamBoolean(key, false);
    }

    @Override
    public int getParamInt(String key) {
        return getParamInt(key, 0);
    }

    @Override
    public long getParamLong(String key) {
        return getParamLong(key, 0);
    }

    @Override
    public String getParamString(String key) {
        return getParamString(key, null);
    }
}
