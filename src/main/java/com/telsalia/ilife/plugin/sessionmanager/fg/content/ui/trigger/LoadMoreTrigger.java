/*
 * Footer side of the pull contract: adds a settable bottom margin and a callback for loading more.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger;

/**
 * @ClassName: LoadMoreTrigger
 */
public interface LoadMoreTrigger extends PullTrigger {
    void setBottomMargin(int margin);
    int getBottomMargin();

    interface OnLoadMoreListener {
        void onLoadMore();
    }
}
