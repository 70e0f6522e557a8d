package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.listener;

/**
 * ListView滚动过程回调接口
 */

public interface IScrollListener {

    /**
     * The single argument is named firstVisibleItem, not a scroll-state constant.
     */
    void onScrollStateChanged(int firstVisibleItem);

    void onFlingStateChanged(boolean isScrolling);

    void onScroll();

    void onIDLEState();

}
