/*
 * Callback invoked to ask the listener to load more content.
 */
package com.telsalia.uilib.view.swipetoload;

public interface OnLoadMoreListener {
    void onLoadMore();
}
