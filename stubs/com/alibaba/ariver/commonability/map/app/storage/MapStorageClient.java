// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.app.storage, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.app.storage;

import com.alibaba.ariver.commonability.map.app.bridge.H5DataCallback;
import com.alibaba.ariver.commonability.map.sdk.api.mapcore.RVDPoint;
import com.alibaba.ariver.kernel.api.node.Node;

/** Keeps the last map location of the process; (-1, -1) means none is stored. */
public enum MapStorageClient {
    INSTANCE;

    private volatile RVDPoint lastLocation;

    public void postLocation(Node node, RVDPoint point) {
        if (point != null) {
            lastLocation = new RVDPoint(point.x, point.y);
        }
    }

    public void requestLocation(Node node, H5DataCallback<RVDPoint> callback) {
        if (callback == null) return;
        RVDPoint p = lastLocation;
        callback.callback(p != null ? new RVDPoint(p.x, p.y) : new RVDPoint(-1, -1));
    }
}
