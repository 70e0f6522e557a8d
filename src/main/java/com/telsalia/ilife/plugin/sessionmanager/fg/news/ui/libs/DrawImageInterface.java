/*
 * Lets callers read and set an image view's draw-progress and visibility flags, while
 * implementations hold that state.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.news.ui.libs;

public interface DrawImageInterface {
    boolean hasInvokedOnDraw();

    boolean hasDrawnBitmap2Canvas();

    void setHasDrawnBitmap2Canvas(boolean hasDrawnBitmap2Canvas);

    boolean keepCheckingVisibility();

    boolean start2Draw();

    boolean isViewVisible();

    void markViewAsInvisible();
}
