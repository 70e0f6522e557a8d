// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.autolayout.attr, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view.autolayout.attr;

/** The platform attributes auto layout scales, in the order of AutoLayoutInfo's INDEX constants. */
public class AttrsConst {
    public static final int[] ATTR_ARRAY = {
            android.R.attr.textSize,
            android.R.attr.padding,
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,
            android.R.attr.paddingBottom,
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom,
    };

    public static final int WIDTH = 1;
    public static final int HEIGHT = 1 << 1;
    public static final int TEXTSIZE = 1 << 2;
    public static final int PADDING = 1 << 3;
    public static final int MARGIN = 1 << 4;
    public static final int MARGIN_LEFT = 1 << 5;
    public static final int MARGIN_TOP = 1 << 6;
    public static final int MARGIN_RIGHT = 1 << 7;
    public static final int MARGIN_BOTTOM = 1 << 8;
    public static final int PADDING_LEFT = 1 << 9;
    public static final int PADDING_TOP = 1 << 10;
    public static final int PADDING_RIGHT = 1 << 11;
    public static final int PADDING_BOTTOM = 1 << 12;
}
