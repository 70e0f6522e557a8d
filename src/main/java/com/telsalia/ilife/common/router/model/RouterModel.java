/*
 * Read-only view of a parsed route, exposing its URL parts and a parameter Bundle. The
 * one-argument getters use implementation defaults instead of taking a default value.
 */
package com.telsalia.ilife.common.router.model;

import android.net.Uri;
import android.os.Bundle;

@Deprecated
public interface RouterModel {

    String getModule();

    String getPath();

    Bundle getParams();

    String getUrl();

    Uri getUri();

    String getScheme();

    String getHost();

    boolean getParamBoolean(String key, boolean defValue);

    int getParamInt(String key, int defValue);

    long getParamLong(String key, long defValue);

    String getParamString(String key, String defValue);

    boolean getParamBoolean(String key);

    int getParamInt(String key);

    long getParamLong(String key);

    String getParamString(String key);
}
