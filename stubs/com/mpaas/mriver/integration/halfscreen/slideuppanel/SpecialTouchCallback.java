// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.halfscreen.slideuppanel, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.halfscreen.slideuppanel;

public class SpecialTouchCallback {
    public boolean interceptTouchEvent(float p0, float p1, float p2, float p3, com.alibaba.ariver.app.api.App p4) {
        return false;
    }
}
