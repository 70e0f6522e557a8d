package com.telsalia.ilife.common.cordova.plugins.ui;

/**
 * A button the H5 page puts on the right of the title bar: an icon (base64 image), a title and
 * the title's colour (e.g. "#333333"). Each part may be empty.
 */
public class RightButtonItem {
    public String icon;
    public String title;
    public String color;
}
