/*
 * Header side of the pull contract: adds normal and offset heights and a refresh callback.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger;

/**
 * @ClassName: RefreshTrigger
 */
public interface RefreshTrigger extends PullTrigger {
    int getNormalHeight();
    int getHeightOffset();

    interface OnRefreshListener {
        void onRefresh();
    }
}
