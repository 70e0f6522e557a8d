// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.util;

public interface H5ImageListener {
    void onImage(android.graphics.Bitmap p0);
}
