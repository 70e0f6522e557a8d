// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.menu.blur, host runtime, not rebuilt): how to blur: output size, down-sampling and a tint drawn over the result.
package com.mpaas.mriver.integration.view.menu.blur;

public class BlurFactor {
    public int width;
    public int height;
    public int sampling = 1;
    public int color;
}
