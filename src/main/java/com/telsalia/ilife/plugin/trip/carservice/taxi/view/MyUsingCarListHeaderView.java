/*
 * Pull-to-refresh header that shows its progress bar while a refresh runs and hides it when the
 * refresh completes. All other behavior comes from SwipeRefreshHeaderLayout.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.tmmp.plugin.carservice.R;

import uilib.components.QProgressBar;
import uilib.components.swipetoload.SwipeRefreshHeaderLayout;

public class MyUsingCarListHeaderView extends SwipeRefreshHeaderLayout {

    private QProgressBar progressBar;

    public MyUsingCarListHeaderView(Context context) {
	super(context);
    }

    public MyUsingCarListHeaderView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public MyUsingCarListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
	super.onFinishInflate();
	// Looked up after inflation, so onRefresh and onComplete need a layout that contains this id.
	progressBar = (QProgressBar) findViewById(R.id.layout_userinfo_item_pb);
    }

    @Override
    public void onRefresh() {
	super.onRefresh();
	// The progress bar is shown only after the superclass has handled the refresh.
	progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onRelease() {
	super.onRelease();
    }

    @Override
    public void onComplete() {
	super.onComplete();
	// Hidden again after the superclass finishes, which pairs it with the show in onRefresh.
	progressBar.setVisibility(GONE);
    }
}
