// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.menu.blur, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view.menu.blur;

public class Blur {
    public static Object of(android.content.Context p0, android.graphics.Bitmap p1, com.mpaas.mriver.integration.view.menu.blur.BlurFactor p2) {
        return null;
    }
}
