/*
 * Keeps one shared last known map location in INSTANCE: initLocation asks MapStorageClient for a
 * stored point, and putLocation replaces the cache with a copy of each newer fix. A fix that is
 * put first is kept, because the callback only fills an empty cache.
 */
package com.alibaba.ariver.commonability.map.app.core;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.map.app.bridge.H5DataCallback;
import com.alibaba.ariver.commonability.map.app.storage.MapStorageClient;
import com.alibaba.ariver.commonability.map.sdk.api.mapcore.RVDPoint;

public class StorageCache {

    public H5MapLocation mLocation;

    public boolean mHasInit;

    public static final StorageCache INSTANCE = new StorageCache();

    public H5MapLocation getLocation() {
        return mLocation;
    }

    public void initLocation(Page ctx) {
        App app = ctx == null ? null : ctx.getApp();
        initLocation(app);
    }

    public void putLocation(H5MapLocation location) {
        mLocation = new H5MapLocation(location);
    }

    public void initLocation(App app) {
        // mHasInit is set only inside the callback, so a call made while a request is still
        // pending sends another request.
        if (!mHasInit && mLocation == null) {
            MapStorageClient.INSTANCE.requestLocation(app, new H5DataCallback<RVDPoint>() {
                @Override
                public void callback(RVDPoint data) {
                    mHasInit = true;
                    // A point with -1 in either coordinate is rejected.
                    if (data != null && data.x != -1 && data.y != -1 && mLocation == null) {
                        H5MapLocation location = new H5MapLocation();
                        location.setLongitude(data.x);
                        location.setLatitude(data.y);
                        mLocation = location;
                    }
                }
            });
        }
    }

}
