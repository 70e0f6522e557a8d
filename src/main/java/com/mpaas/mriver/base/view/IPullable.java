/*
 * Declares the pull-down toggle, refresh start/restore and background color setter a pullable view
 * exposes.
 */
package com.mpaas.mriver.base.view;

import androidx.annotation.Keep;

@Keep
public interface IPullable {

    void setCanPullDown(boolean canPullDown);

    void startPullToRefresh();

    void restorePullToRefresh();

    void setBackgroundColor(int color);
}
