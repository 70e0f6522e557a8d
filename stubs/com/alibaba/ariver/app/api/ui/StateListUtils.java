// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.ui;

public class StateListUtils {
    /** The colour, drawn at half opacity while pressed. */
    public static android.content.res.ColorStateList getStateColor(int color) {
        int pressed = (color & 0x00FFFFFF) | ((((color >>> 24) & 0xFF) / 2) << 24);
        return new android.content.res.ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]},
                new int[]{pressed, color});
    }
}
