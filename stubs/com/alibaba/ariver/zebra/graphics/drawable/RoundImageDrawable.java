// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.zebra.graphics.drawable, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.zebra.graphics.drawable;

public class RoundImageDrawable {
    public RoundImageDrawable(android.graphics.Bitmap p0) {
    }
    public RoundImageDrawable() {
    }
    public void setBorderRadius(int p0) {
        
    }
    public void setBounds(int p0, int p1, int p2, int p3) {
        
    }
}
