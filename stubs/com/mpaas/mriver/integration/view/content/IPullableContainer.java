// Stand-in for the Mriver page container SDK (not in the tree): a container the user can pull down to refresh.
package com.mpaas.mriver.integration.view.content;

public interface IPullableContainer {
    void setHeaderCreator(IPullHeaderCreator creator);

    void setPullStateObserver(IPullableStateObserver observer);

    void setCanPull(boolean canPull);

    void setCanRefresh(boolean canRefresh);

    void onOverScrolled(int scrollX, int scrollY, int clampedX, int clampedY);

    void restorePullToRefresh();

    void startPullToRefresh();
}
