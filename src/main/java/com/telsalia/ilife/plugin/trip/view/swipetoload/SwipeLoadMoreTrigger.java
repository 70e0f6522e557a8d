/*
 * Declares one no-argument callback, onLoadMore, that returns nothing.
 */
package com.telsalia.ilife.plugin.trip.view.swipetoload;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
