// Stand-in for vendor mini-program container SDK (com.antfin.cube.platform.api, host runtime, not rebuilt): the members the integration layer uses.
package com.antfin.cube.platform.api;

public class ICubeKitSDK {
    public static class CubeKitLoadListener {
    public void onCubeLoadError(com.antfin.cube.platform.handler.CKException p0) {
        
    }
    public void onCubeLoaded() {
        
    }
    }
}
