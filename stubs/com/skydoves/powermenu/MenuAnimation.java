// Stand-in for skydoves PowerMenu (not served here): how the menu pops up.
package com.skydoves.powermenu;

public enum MenuAnimation {
    NONE,
    DROP_DOWN,
    FADE,
    SHOWUP_BOTTOM_LEFT,
    SHOWUP_BOTTOM_RIGHT,
    SHOWUP_TOP_LEFT,
    SHOWUP_TOP_RIGHT,
    SHOW_UP_CENTER,
    ELASTIC_BOTTOM_LEFT,
    ELASTIC_BOTTOM_RIGHT,
    ELASTIC_TOP_LEFT,
    ELASTIC_TOP_RIGHT,
    ELASTIC_CENTER
}
