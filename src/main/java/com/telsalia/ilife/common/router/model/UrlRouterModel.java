/*
 * Route model built from a URL string: it keeps the URI's scheme and host and copies every query
 * parameter into params as a String. The typed getters parse those strings, returning the given
 * default when the key is absent or, for numbers, when parsing fails.
 */
package com.telsalia.ilife.common.router.model;

import android.net.Uri;
import android.os.Bundle;

import java.util.Set;

import javax.annotation.Nullable;

@Deprecated
public class UrlRouterModel extends AbstractRouterModel {

    public String scheme;
    public String host;

    public UrlRouterModel(String url) {
        super(url);

        this.scheme = uri.getScheme();
        this.host = uri.getHost();

        params = convertToBundle(uri);

    }

    private Bundle convertToBundle(Uri uri) {
        Set<String> querySet = uri.getQueryParameterNames();
        Bundle bundle = new Bundle();
        // For a repeated key, getQueryParameter returns the first value, so a=1&a=2 stores "1".
        for (String key : querySet) {
            bundle.putString(key, uri.getQueryParameter(key));
        }
        return bundle;
    }

    @Override
    public boolean getParamBoolean(String key, boolean defValue) {
        if (!params.containsKey(key)) {
            return defValue;
        }
        // Boolean.parseBoolean yields true only for "true" in any case; any other present value,
        // including an empty one, gives false rather than defValue.
        return Boolean.parseBoolean(params.getString(key));
    }

    @Override
    public int getParamInt(String key, int defValue) {
        if (!params.containsKey(key)) {
            return defValue;
        }
        try {
            // A present but empty value, as in from=, throws here and falls back to defValue.
            return Integer.parseInt(params.getString(key));
        } catch (NumberFormatException e) {
            return defValue;
        }

    }

    @Override
    public long getParamLong(String key, long defValue) {
        if (!params.containsKey(key)) {
            return defValue;
        }
        try {
            return Long.parseLong(params.getString(key));
        } catch (NumberFormatException e) {
            return defValue;
        }

    }

    @Nullable
    @Override
    public String getParamString(String key, String defValue) {
        if (!params.containsKey(key)) {
            return defValue;
        }
        return params.getString(key);
    }

    @Override
    public String getScheme() {
        return scheme;
    }

    @Override
    public String getHost() {
        return host;
    }
}
