// Stand-in for the Mriver page container SDK (not in the tree): the pull-to-refresh header view and its states.
package com.mpaas.mriver.integration.view.content;

import android.view.View;

public interface IPullHeaderView {
    View getContentView();

    void showOpen(int diff);

    void setLastRefresh();

    void showFinish();

    void showLoading();

    void showOver();

    void onProgressUpdate(int progress);

    void onRefreshFinish();

    void beforeCollapseAnimation(H5PullFinishListener listener);
}
