/*
 * Lets a content view be dragged down past its top to reveal a header above it, and drives the
 * pull-to-refresh states. dispatchTouchEvent inspects each touch before the children see it. Once
 * the content reports an upward overscroll while at its top, move events shift the content and
 * header together through moveOffset, which moves the state between fit-content, open and over and
 * reports progress. Releasing in the over state enters loading through fitExtras, and fitContent
 * later collapses it. Every animated move goes through the Flinger, which replays a Scroller's
 * progress as per-frame offsets posted on this view.
 */
package com.mpaas.mriver.integration.view.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.Keep;

import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

@Keep
public class PullContainer extends FrameLayout implements IPullableContainer {

    /**
     * Milliseconds; fitContent enforces it only when enableUsePullHeader returns true.
     */
    public static final int MIN_REFRESH_TIME = 2000; // To display a certain loading state
    /**
     * Milliseconds for animated moves; recover always uses it, and scroll uses whatever its caller
     * passes.
     */
    public static final int DEFALUT_DURATION = 600;
    /**
     * Natural height of the header, 0 until addHeaderView succeeds; it is the content top at which
     * the header is fully shown and where loading rests.
     */
    public int headerHeight;
    public View headerView;
    public View contentView;

    public IPullHeaderCreator mPullHeaderCreator;
    public IPullableStateObserver mPullStateObserver;
    public IPullHeaderView mPullHeader;
    /**
     * One of the H5PullState values; within this class only moveOffset, fitExtras and
     * performFitContent write it.
     */
    public int state = H5PullState.STATE_FIT_CONTENT;

    public Flinger flinger = new Flinger();

    public static final String TAG = "PullContainer";
    /**
     * Y of the previous move event, used to turn each move into a delta.
     */
    public int lastY;

    /**
     * Pull distance accumulated during the current drag, used for extra resistance past 300; every
     * Flinger start resets it to 0.
     */
    public int offsets = 0;

    /**
     * Set by onOverScrolled and cleared on each down, up or cancel, so a pull can only begin after
     * the content overscrolls within the same gesture.
     */
    public boolean overScrolled;

    /**
     * When true, the first step of a drag, while offsets is still 0, is only taken if it moves
     * downward.
     */
    public boolean handleM57OverScroll = false;

    /**
     * Set in fitExtras only when a state observer exists; fitContent measures the minimum loading
     * time from it.
     */
    public long startLoadingTime = 0;

    // Whether pulling and refreshing are allowed
    public boolean mCanPull = true;
    public boolean mCanRefresh = true;

    public PullContainer(Context context) {
        super(context);
        init();
    }

    public PullContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        isIntercept = false;
    }

    private boolean canPull() {
        if (!mCanPull) {
            return false;
        }
        return contentView != null;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            int bottom;
            int right = r;
            bottom = 0;
            if (contentView != null) {
                int contentTop = contentView.getTop();
                bottom = contentTop + contentView.getMeasuredHeight();
                contentView.layout(0, contentTop, right, bottom);
                bottom = contentTop;
            }
            int headerBottom = bottom - headerHeight;
            if (hasHeader()) {
                int headerTop = headerBottom + headerHeight;
                headerView.layout(0, headerBottom, right, headerTop);
            }
        } catch (Throwable t1) {
            RVLogger.w(TAG, "", t1);
        }
    }

    /**
     * The view is detached from any previous parent first because addView throws if the child
     * already has one; index 0 puts it first in drawing order.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;

        try {
            if (this.contentView != null
                    && this.contentView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) this.contentView.getParent();
                parent.removeView(this.contentView);
            }
        } catch (Exception e) {
            RVLogger.w(TAG, "add content err", e);
        }
        addView(this.contentView, 0);
    }

    @Override
    public void setHeaderCreator(IPullHeaderCreator creator) {
        this.mPullHeaderCreator = creator;
    }

    @Override
    public void setPullStateObserver(IPullableStateObserver stateObserver) {
        this.mPullStateObserver = stateObserver;
    }

    @Override
    public void setCanPull(boolean canPull) {
        this.mCanPull = canPull;
    }

    @Override
    public void setCanRefresh(boolean canRefresh) {
        this.mCanRefresh = canRefresh;
    }

    public boolean isWebViewOverScrolled() {
        return overScrolled;
    }

    @Override
    public void onOverScrolled(final int scrollX, final int scrollY, final int clampedX, final int clampedY) {
        if (contentView == null) {
            return;
        }
        if (getScrollY(contentView) <= 0 && scrollY < 0 && clampedY <= 0) {
            this.overScrolled = true;
        }
    }

    public static int getScrollY(View content) {
        int ret = 0;
        if (content != null) {
            ret = content.getScrollY();
        }
        return ret;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return handleTouch(event) || super.dispatchTouchEvent(event);
    }

    /**
     * Shifts the content and header by offset pixels and, outside the loading state, clamps the
     * move and updates the pull state. A move that would take the content top to 0 or above is
     * trimmed to land exactly at 0. Between 0 and headerHeight, a fresh pull opens only while no
     * animation runs, and passing headerHeight while open switches to over. In the loading state
     * no clamping or state change applies, so animations move freely.
     */
    private boolean moveOffset(int offset) {
        if (contentView == null) {
            return false;
        }

        if (state != H5PullState.STATE_FIT_EXTRAS) {
            int top = contentView.getTop() + offset;
            if (top <= 0) {
                offset = -contentView.getTop();
            } else if (top <= headerHeight) {
                if ((state == H5PullState.STATE_OVER || state == H5PullState.STATE_FIT_CONTENT)
                        && flinger.isFinished()) {
                    onOpen();
                    state = H5PullState.STATE_OPEN;
                }

                // Top is positive here, so headerHeight is at least 1 and the division is defined;
                // top 40 of a header 80 reports 50.
                float scale = (float) top / headerHeight;
                if (mPullHeader != null) {
                    mPullHeader.onProgressUpdate((int) (scale * 100));
                }
                if (mPullStateObserver != null) {
                    mPullStateObserver.onProgressUpdate((int) (scale * 100));
                }
            } else if (top > headerHeight && state == H5PullState.STATE_OPEN) {
                if (mPullHeader != null) {
                    mPullHeader.showOver();
                }
                if (mPullStateObserver != null) {
                    mPullStateObserver.onOver();
                }
                state = H5PullState.STATE_OVER;
            }
        }

        contentView.offsetTopAndBottom(offset);
        if (hasHeader()) {
            headerView.offsetTopAndBottom(offset);
        }

        invalidate();
        return true;
    }

    /**
     * Shows the header and tells both the header and the observer that the pull has opened;
     * moveOffset calls it on the first step into the header range.
     */
    private void onOpen() {
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }
        if (mPullHeader != null) {
            mPullHeader.showOpen(0);
        }
        if (mPullStateObserver != null) {
            mPullStateObserver.onOpen();
        }
    }

    /**
     * Animates the content to rest at top 0 for "top", or down by its own height for "bottom",
     * matched case-insensitively; other types do nothing. A positive Flinger distance moves
     * content up, so "bottom" passes -(height - top): height 1000 at top 0 moves the content down
     * 1000. Without animation the duration is 0 and the move is applied in a single step.
     */
    public void setWebViewTop(String type, boolean haveAnim) {
        // Reset the touch intercept state
        isIntercept = false;

        int top = contentView.getTop();

        int duration = haveAnim ? DEFALUT_DURATION : 0;
        if (type.equalsIgnoreCase("top")) {
            if (top > 0) {
                flinger.scroll(top, duration);
            }
        } else if (type.equalsIgnoreCase("bottom")) {
            int height = contentView.getHeight();
            int bDetalY = -(height - top);
            flinger.scroll(bDetalY, duration);
        }
    }

    @Override
    public void restorePullToRefresh() {
        fitContent();
    }

    /**
     * Collapses a loading header, doing nothing unless the state is loading. When
     * enableUsePullHeader is true, loading is kept for at least MIN_REFRESH_TIME: loading that
     * began 500 ms ago delays the collapse by 1500 ms.
     */
    public void fitContent() {
        if (state != H5PullState.STATE_FIT_EXTRAS) {
            return;
        }

        if (contentView == null) {
            return;
        }

        if (enableUsePullHeader()
                && (System.currentTimeMillis() - startLoadingTime) < MIN_REFRESH_TIME) {
            int delayed = (MIN_REFRESH_TIME - (int) (System.currentTimeMillis() - startLoadingTime));
            ExecutorUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    performFitContent();
                }
            }, delayed);
        } else {
            performFitContent();
        }
    }

    /**
     * With an observer, waits for its beforeCollapseAnimation callback, then animates the content
     * back to 0, hides the header, resets the state and reports onRefreshFinish. Without an
     * observer it only animates back and resets the state, leaving header visibility unchanged.
     */
    private void performFitContent() {
        if (mPullStateObserver != null) {
            mPullStateObserver.beforeCollapseAnimation(new H5PullFinishListener() {
                @Override
                public void onPullFinish() {
                    int currentTop = contentView.getTop();
                    if (currentTop > 0) {
                        flinger.recover(currentTop);
                    }
                    if (headerView != null) {
                        headerView.setVisibility(View.GONE);
                    }
                    state = H5PullState.STATE_FIT_CONTENT;
                    mPullStateObserver.onRefreshFinish();
                }
            });
        } else {
            int currentTop = contentView.getTop();
            if (currentTop > 0) {
                flinger.recover(currentTop);
            }
            state = H5PullState.STATE_FIT_CONTENT;
        }
    }

    /**
     * Enters the loading state once; repeat calls return early. The state is set before animating
     * so moveOffset skips clamping during the move. The distance top - headerHeight rests the
     * content at headerHeight: with a header of 80, top 200 moves up 120 and top 0 moves down 80.
     */
    private void fitExtras() {
        if (state == H5PullState.STATE_FIT_EXTRAS) {
            return;
        }
        state = H5PullState.STATE_FIT_EXTRAS;

        if (hasHeader()) {
            int offset = contentView.getTop() - headerHeight;
            flinger.recover(offset);
        }
        if (mPullHeader != null) {
            mPullHeader.showLoading();
        }
        if (mPullStateObserver != null) {
            mPullStateObserver.onLoading();
            startLoadingTime = System.currentTimeMillis();
        }
    }

    /**
     * A header counts only once it is created and visible; a hidden header is neither moved nor
     * laid out.
     */
    private boolean hasHeader() {
        if (headerView == null) {
            return false;
        }
        return headerView.getVisibility() == VISIBLE;
    }

    /**
     * Creates the header at most once. If the creator, the created header or its view is missing,
     * it logs and returns with headerView still null, so the next call tries again.
     */
    private void addHeaderView() {
        if (headerView != null) {
            return;
        }
        if (mPullHeaderCreator == null) {
            RVLogger.w(TAG, "no creator for header view");
            return;
        }
        IPullHeaderView headerView = mPullHeaderCreator.createHeader(getContext(), this);
        if (headerView == null) {
            RVLogger.w(TAG, "unable to create IPullHeaderView.");
            return;
        }
        mPullHeader = headerView;
        this.headerView = mPullHeader.getContentView();
        if (this.headerView == null) {
            RVLogger.w(TAG, "internal view from IPullHeaderView is null.");
            return;
        }
        // A zero spec is unspecified mode, so the header reports its natural height, which becomes
        // headerHeight.
        this.headerView.measure(0, 0);
        this.headerHeight = this.headerView.getMeasuredHeight();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, this.headerHeight);
        // Index 0 makes the header draw before the content.
        addView(this.headerView, 0, lp);
    }

    /**
     * Replays a Scroller running from 0 to a distance as per-frame offsets, reposting itself on
     * this view until the Scroller finishes, then reports the finish to the header and the
     * observer. Each frame moves the content by the negative of the Scroller's increment, so a
     * positive distance moves content up: recover(120) lifts it 120 pixels over 600 ms. Starting a
     * new run cancels any pending one.
     */
    public class Flinger implements Runnable {
        public int lastScrollY;
        public Scroller scroller = new Scroller(getContext());
        /**
         * False while a run is active; moveOffset checks it so animated moves never trigger
         * onOpen.
         */
        public boolean finished = true;

        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                moveOffset(lastScrollY - scroller.getCurrY());
                lastScrollY = scroller.getCurrY();
                post(this);
            } else {
                finished = true;
                removeCallbacks(this);
                if (mPullHeader != null) {
                    mPullHeader.showFinish();
                }
                if (mPullStateObserver != null) {
                    mPullStateObserver.onFinish();
                }
            }
        }

        /**
         * The parameter is a distance in pixels, not a time; the duration is always
         * DEFALUT_DURATION.
         */
        public void recover(int duration) {
            try {
                removeCallbacks(this);
                lastScrollY = 0;
                offsets = 0;

                finished = false;
                scroller.startScroll(0, 0, 0, duration, DEFALUT_DURATION);
                post(this);
            } catch (Throwable e) {
                RVLogger.e(TAG, e);
            }
        }

        /**
         * Works like recover, but the caller chooses the duration; the first parameter is the
         * distance.
         */
        public void scroll(int duration, final int defaultDuration) {
            try {
                removeCallbacks(this);
                lastScrollY = 0;
                offsets = 0;

                finished = false;
                scroller.startScroll(0, 0, 0, duration, defaultDuration);
                post(this);
            } catch (Throwable e) {
                RVLogger.e(TAG, e);
            }
        }

        public boolean isFinished() {
            return finished;
        }
    }

    /**
     * While true, handleTouch ignores every event; init and setWebViewTop set it to false.
     */
    public boolean isIntercept;

    /**
     * Returns true only for a move it used to pull the content. When refreshing is allowed, the
     * header is created lazily on the first touch.
     */
    private boolean handleTouch(MotionEvent e) {
        boolean canPull = canPull();
        if (!canPull) {
            return false;
        }

        if (isIntercept) {
            return false;
        }

        if (mCanRefresh) {
            addHeaderView();
        }

        final int action = e.getAction();
        final int top = contentView.getTop();

        boolean moving = false;

        boolean overBack = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
        if (overBack || action == MotionEvent.ACTION_DOWN) {
            overScrolled = false;
        }

        // On release with the content pulled down: from over, enter loading; while loading, trim
        // any extra pull back to headerHeight; otherwise spring back to 0. It returns false so the
        // children still receive the up or cancel.
        if (top > 0 && overBack) {
            if (hasHeader()) {
                if (state == H5PullState.STATE_OVER) {
                    fitExtras();
                    return moving;
                }
                if (state == H5PullState.STATE_FIT_EXTRAS) {
                    if (top > headerHeight) {
                        int offset = top - headerHeight;
                        flinger.recover(offset);
                    }
                    return moving;
                }
            }
            flinger.recover(top);
            return moving;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                final int dY = (int) (e.getY() - lastY);

                int scrollY = getScrollY(contentView);
                // Half of the finger travel moves the content, and a quarter once more than 300
                // pixels have accumulated: a 40-pixel move gives 20, later 10.
                int detalY = dY / 2;
                boolean handleTouch = overScrolled && scrollY <= 0;
                if (handleM57OverScroll && offsets == 0) {
                    handleTouch = handleTouch && detalY > 0;
                }

                if (handleTouch) {
                    this.offsets += detalY;
                    // Slow the pull down once it has gone far
                    if (offsets > 300) {
                        detalY = detalY / 2;
                    }

                    moveOffset(detalY);
                    moving = true;
                }

                // Updated on every move, used or not, so the next delta starts from here.
                lastY = (int) e.getY();
                break;

            default:
                break;
        }
        return moving;
    }

    // Users can override this method to check if this view should display.
    public boolean enableUsePullHeader() {
        return false;
    }


    public boolean isBackToTop() {
        return contentView.getTop() <= 0;
    }

    @Override
    public void startPullToRefresh() {
        /*
          Only start refresh animation when back to top.
         */
        if (!isBackToTop()) {
            return;
        }

        addHeaderView();
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }
        if (mPullHeader != null) {
            mPullHeader.showOpen(0);
        }
        if (mPullStateObserver != null) {
            mPullStateObserver.onOpen();
        }

        flinger.scroll(headerHeight, DEFALUT_DURATION);
        fitExtras();
    }
}
