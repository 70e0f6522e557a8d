// Stand-in for the SE map SDK's nearby-POI request (not served here): there is no POI service, so it reports an error.
package com.se.semapsdk.http;

import android.content.Context;

import com.se.semapsdk.model.LocationEntity;

import java.util.HashMap;

public class LocationPoiRequest {
    private final Context context;
    private LocationPoiCallback callback;

    public LocationPoiRequest(Context context) {
        this.context = context;
    }

    public void addPoiListener(LocationPoiCallback callback) { this.callback = callback; }

    public void request(HashMap<String, String> params) {
        if (callback != null) callback.onError();
    }

    public void clearCall() { callback = null; }

    public interface LocationPoiCallback {
        void showPoi(LocationEntity locationEntity);

        void onError();
    }
}
