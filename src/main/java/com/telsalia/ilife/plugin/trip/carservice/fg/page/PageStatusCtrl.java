/*
 * Callbacks that a hosted page uses to control its host's title bar, loading overlay and tab text.
 */
package com.telsalia.ilife.plugin.trip.carservice.fg.page;

public interface PageStatusCtrl {
    void setTabsVisibility(int visibility);

    void startLoading();

    void stopLoading();

    int getTitleBarHeight();

    String getCurrentTabText();
}
