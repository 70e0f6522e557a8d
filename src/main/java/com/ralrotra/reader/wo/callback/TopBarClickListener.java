package com.ralrotra.reader.wo.callback;

/**
 * Clicks on the top bar. Every method does nothing by default, so callers override only what they
 * need; the bottom divider shows unless showBottomDivider is overridden.
 */
public class TopBarClickListener {
    public void onLeftClick() {
    }

    public void onRightTextClick() {
    }

    public void onRightImgClick() {
    }

    public boolean showBottomDivider() {
        return true;
    }
}
