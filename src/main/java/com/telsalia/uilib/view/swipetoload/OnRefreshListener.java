/*
 * Callback invoked to ask the listener to refresh its content.
 */
package com.telsalia.uilib.view.swipetoload;

public interface OnRefreshListener {
    void onRefresh();
}
