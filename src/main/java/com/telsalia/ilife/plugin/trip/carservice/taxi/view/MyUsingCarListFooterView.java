/*
 * Load-more footer for a swipe-to-load list. It switches between three child rows: a looping
 * Lottie loading animation, an error row with tappable retry text, and a no-more-data row. The
 * swipe container calls onLoadMore, onComplete and onReset, and the owner reports the outcome
 * through onAppendError or onAppendFinish. setPresenter must be called before the retry text can
 * be tapped, because the click handler calls presenter.reload().
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.view.CrgtLottieView;
import com.tencent.tmmp.plugin.carservice.R;

import uilib.components.swipetoload.SwipeLoadMoreFooterLayout;

import unnamed.UsingCarPresenter;

public class MyUsingCarListFooterView extends SwipeLoadMoreFooterLayout {

    private TextView reloadView;
    private LinearLayout loadErrorLayout;
    private LinearLayout refreshLayout;
    private LinearLayout noMoreLayout;
    private CrgtLottieView lottieView;
    /**
     * Set only through setPresenter. The retry click uses it without a null check.
     */
    private UsingCarPresenter presenter;

    public MyUsingCarListFooterView(Context context) {
	this(context, null);
    }

    public MyUsingCarListFooterView(Context context, AttributeSet attrs) {
	this(context, attrs, 0);
    }

    public MyUsingCarListFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
	super.onFinishInflate();
	// The child views are looked up here, after inflation. The footer's layout must contain all
	// these ids before any state method runs.
	lottieView = (CrgtLottieView) findViewById(R.id.doraemon_refresh);
	lottieView.setImageAssetsFolder("images/");
	lottieView.setAnimation("load_more.json");
	lottieView.loop(true);
	refreshLayout = (LinearLayout) findViewById(R.id.refresh);
	loadErrorLayout = (LinearLayout) findViewById(R.id.loading_error);
	noMoreLayout = (LinearLayout) findViewById(R.id.no_more);
	reloadView = (TextView)findViewById(R.id.reload);
	SpannableString spannableString = new SpannableString(getContext().getString(R.string.using_car_reload));
	String reload = getContext().getString(R.string.using_car_reload);
	// The retry string must occur inside the reload string. Otherwise indexOf returns -1 and
	// setSpan throws.
	int startIndex = reload.indexOf(getContext().getString(R.string.using_car_reload_retry));
	ForegroundColorSpan span = new ForegroundColorSpan(0xff2a70fe);
	// The color span covers everything from the first occurrence of the retry text to the end of
	// the message.
	spannableString.setSpan(span, startIndex, reload.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	reloadView.setText(spannableString);
	reloadView.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// The reload is requested before the loading row replaces the error row.
		presenter.reload();
		startLoading();
	    }
	});
    }

    @Override
    public void onLoadMore() {
	startLoading();
    }

    @Override
    public void onComplete() {
	// Only the animation is stopped here; whichever row is visible stays visible until the next
	// state call.
	cancelAll();
    }

    @Override
    public void onReset() {
	cancelAll();
    }

    public void setPresenter(UsingCarPresenter presenter) {
	this.presenter = presenter;
    }

    /**
     * Shows only the error row. The animation is not cancelled here; that happens in onComplete or
     * onReset.
     */
    public void onAppendError() {
	refreshLayout.setVisibility(View.GONE);
	loadErrorLayout.setVisibility(View.VISIBLE);
	noMoreLayout.setVisibility(View.GONE);
    }

    public void onAppendFinish() {
	refreshLayout.setVisibility(View.GONE);
	loadErrorLayout.setVisibility(View.GONE);
	noMoreLayout.setVisibility(View.VISIBLE);
    }

    /**
     * After startLoading, onAppendError or onAppendFinish, exactly one of the three rows is
     * visible.
     */
    private void startLoading() {
	lottieView.playAnimation();
	refreshLayout.setVisibility(View.VISIBLE);
	loadErrorLayout.setVisibility(View.GONE);
	noMoreLayout.setVisibility(View.GONE);
    }

    private void cancelAll() {
	cancelViewAnimation(lottieView);
    }

    /**
     * A Lottie view needs cancelAnimation, and any other view falls back to clearAnimation. A null
     * view, for example before onFinishInflate has run, is skipped.
     */
    private void cancelViewAnimation(View view) {
	if (view != null) {
	    if (view instanceof CrgtLottieView) {
		((CrgtLottieView) view).cancelAnimation();
	    } else {
		view.clearAnimation();
	    }
	}
    }
}
