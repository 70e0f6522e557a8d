/*
 * Declares one no-argument callback, onRefresh, that returns nothing.
 */
package com.telsalia.ilife.plugin.trip.view.swipetoload;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
