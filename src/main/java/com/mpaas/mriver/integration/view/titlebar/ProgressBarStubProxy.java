/*
 * Defers inflating a progress bar held in a ViewStub until it is first shown, then remembers the
 * last requested visibility and sets the indeterminate drawable at most once per resource change.
 * Callers work only through setVisibility and setProgressBarResource. The inflated bar is found in
 * the parent by the given view id.
 */
package com.mpaas.mriver.integration.view.titlebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import com.mpaas.mriver.integration.ResourceIds;

public class ProgressBarStubProxy {
    public final ViewStub mStub;
    public final ViewGroup mParent;
    public final int mViewId;
    public ProgressBar mProgressBar;
    public int mVisibility = View.GONE;
    public int mProgressBarResId;
    public final Context mContext;
    public boolean mDrawableSet = false;

    public ProgressBarStubProxy(ViewStub viewStub, ViewGroup parent, int viewId) {
        mStub = viewStub;
        mParent = parent;
        mViewId = viewId;
        mProgressBarResId = ResourceIds.drawable.mriver_title_bar_progress;
        mContext = parent.getContext();
    }

    private void setDrawable() {
        // mDrawableSet stops repeated shows from reloading the drawable. A resource set before
        // inflation is only stored, and it is applied on the first show.
        if (!mDrawableSet && mProgressBar != null) {
            mProgressBar.setIndeterminateDrawable(mContext.getResources().getDrawable(mProgressBarResId));
            mDrawableSet = true;
        }
    }

    public void setProgressBarResource(int resourceId) {
        mProgressBarResId = resourceId;
        mDrawableSet = false;
        setDrawable();
    }

    public void setVisibility(int visibility) {
        if (mVisibility == visibility) {
            return;
        }
        // Inflation happens only the first time the bar is made visible. Hiding it before then
        // just records the state and leaves the stub untouched.
        if (mProgressBar == null && visibility == View.VISIBLE) {
            mStub.setVisibility(visibility);
            mProgressBar = mParent.findViewById(mViewId);
        }
        if (mProgressBar != null && visibility == View.VISIBLE) {
            setDrawable();
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(visibility);
        }
        mVisibility = visibility;
    }
}
