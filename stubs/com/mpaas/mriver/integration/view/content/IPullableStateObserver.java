// Stand-in for the Mriver page container SDK (not in the tree): told of each pull-to-refresh state change.
package com.mpaas.mriver.integration.view.content;

public interface IPullableStateObserver {
    void onProgressUpdate(int progress);

    void onOver();

    void onOpen();

    void onLoading();

    void onFinish();

    void onRefreshFinish();

    void beforeCollapseAnimation(H5PullFinishListener listener);
}
