package com.telsalia.uilib.view.swipetoload;

/**
 * Header-side hook, separate from OnRefreshListener, run when a pull-down is released.
 */
public interface SwipeRefreshTrigger {
    /**
     * Refresh to trigger when pull down loosen
     */
    void onRefresh();
}
