// Stand-in for the Mriver half-screen panel (not in the tree): a hook that may take a touch before the panel does.
package com.mpaas.mriver.integration.halfscreen.slideuppanel;

import com.alibaba.ariver.app.api.App;

public class SpecialTouchCallback {
    /** Return true to take the event; the default takes none. */
    public boolean interceptTouchEvent(float x, float y, float xDown, float yDown, App app) {
        return false;
    }
}
