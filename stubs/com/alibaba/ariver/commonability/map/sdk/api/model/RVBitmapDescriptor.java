// Stand-in for the Ariver map SDK API (com.alibaba.ariver.commonability.map.sdk.api, a map renderer; not served here): the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api.model;

/** A marker icon: the drawable resource it was made from. */
public class RVBitmapDescriptor {
    private final int resourceId;

    public RVBitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
