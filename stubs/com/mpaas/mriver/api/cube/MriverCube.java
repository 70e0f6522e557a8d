// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.api.cube, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.api.cube;

public class MriverCube {
    public static void startCubeApp(android.app.Activity p0, String p1, android.os.Bundle p2, android.os.Bundle p3) {
        
    }
}
