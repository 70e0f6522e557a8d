// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.api;

import com.alibaba.ariver.commonability.map.sdk.utils.MapSDKContext;

/** SDK-independent access to the maps initializer. No map SDK is bundled, so no version is known. */
public class RVMapsInitializer {
    public static String getVersion(MapSDKContext context) {
        return "";
    }
}
