/*
 * Common contract for pull header and footer views: a state from the constants below and a visible
 * height to read or set.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger;

/**
 * @ClassName: PullTrigger
 */
public interface PullTrigger {
    int STATE_UNKNOWN = -1;
    int STATE_NORMAL = 0;
    int STATE_READY = 1;
    int STATE_REFRESHING = 2;
    int STATE_LOADING = 3;
    int STATE_TIPS = 4;
    void setState(int state);
    void setVisibleWithAnim();
    int getVisibleHeight();
    void setVisibleHeight(int height);
}
