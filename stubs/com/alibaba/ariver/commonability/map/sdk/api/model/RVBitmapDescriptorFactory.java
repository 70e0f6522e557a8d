// Stand-in for the Ariver map SDK API (com.alibaba.ariver.commonability.map.sdk.api, a map renderer; not served here): the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api.model;

import com.alibaba.ariver.commonability.map.sdk.api.RVAMap;

public class RVBitmapDescriptorFactory {
    public static RVBitmapDescriptor fromResource(RVAMap map, int resourceId) {
        return new RVBitmapDescriptor(resourceId);
    }
}
