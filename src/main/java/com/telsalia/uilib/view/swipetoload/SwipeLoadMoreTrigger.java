package com.telsalia.uilib.view.swipetoload;

/**
 * Footer-side hook, separate from OnLoadMoreListener, run when a pull-up is released.
 */
public interface SwipeLoadMoreTrigger {
    /**
     * Load more to trigger when pull up loosen
     */
    void onLoadMore();
}
