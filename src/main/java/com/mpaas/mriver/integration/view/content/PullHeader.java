/*
 * Minimal header for PullContainer: it inflates the pull header layout and finds its progress bar.
 * Only showOpen changes anything, making the progress bar visible; the other display callbacks do
 * nothing.
 */
package com.mpaas.mriver.integration.view.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Keep;

import com.mpaas.mriver.integration.ResourceIds;

@Keep
public class PullHeader implements IPullHeaderView {

    public ProgressBar pbLoading;
    public View contentView;
    public Context context;

    public PullHeader(Context context, ViewGroup parent) {
        this.context = context;
        // Passing the parent with attachToRoot false takes layout parameters from it without
        // adding the view; PullContainer adds the view itself.
        contentView = LayoutInflater.from(context).inflate(ResourceIds.layout.mriver_pull_header, parent, false);
        pbLoading = (ProgressBar) contentView.findViewById(ResourceIds.id.h5_pullrefresh_progress);
        setLastRefresh();
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void showOpen(int diff) {
        pbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLastRefresh() {

    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void showFinish() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showOver() {

    }

    @Override
    public void onRefreshFinish() {
    }

    /**
     * Calls the listener at once, so any collapse waiting on it goes ahead with no delay.
     */
    @Override
    public void beforeCollapseAnimation(H5PullFinishListener listener) {
        listener.onPullFinish();
    }
}
