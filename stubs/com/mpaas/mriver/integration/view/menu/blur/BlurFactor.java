// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.menu.blur, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view.menu.blur;

public class BlurFactor {
    public Object color;
    public Object height;
    public Object sampling;
    public Object width;
}
