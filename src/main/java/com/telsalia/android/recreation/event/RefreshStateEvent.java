/*
 * Event object that carries a single integer refresh state value.
 */
package com.telsalia.android.recreation.event;

public class RefreshStateEvent {
    public int refreshState = -1;

    public RefreshStateEvent(int refreshState) {
        this.refreshState = refreshState;
    }
}
