package com.telsalia.android.feeds.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of pages, one per data item, each built by a holder from the creator, with a row of
 * indicator dots. It rotates every delayed-time milliseconds while started, can be swiped, and
 * holds still while touched. Height follows the
 * width times the ratio when a ratio is set.
 */
public class BannerView<T> extends FrameLayout {

    public interface MZViewHolder<D> {
        View createView(Context context);

        void onBind(Context context, int position, D data);
    }

    public interface MZHolderCreator<VH extends MZViewHolder> {
        VH createViewHolder();
    }

    /** Told the item of each page that becomes visible, the first one included. */
    public interface OnPageSelectedListener<D> {
        void onPageSelected(D item);
    }

    private static final long DEFAULT_DELAY = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final FrameLayout mPageContainer;
    private final LinearLayout mIndicatorContainer;
    private final List<View> mPages = new ArrayList<>();
    private final List<ImageView> mIndicators = new ArrayList<>();
    private final GestureDetector mGestureDetector;
    private List<T> mData = new ArrayList<>();
    private int mCurrent;
    private boolean mRunning;
    private boolean mCanLoop = true;
    private boolean mIndicatorVisible = true;
    private int mIndicatorNormalRes;
    private int mIndicatorSelectedRes;
    private long mDelay = DEFAULT_DELAY;
    private float mRatio;
    private OnPageSelectedListener<T> mOnPageSelectedListener;

    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            if (!mRunning || mPages.size() <= 1) {
                return;
            }
            int next = mCurrent + 1;
            if (next >= mPages.size()) {
                if (!mCanLoop) {
                    return;
                }
                next = 0;
            }
            showPage(next);
            mHandler.postDelayed(this, mDelay);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPageContainer = new FrameLayout(context);
        addView(mPageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mIndicatorContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mPages.size() <= 1 || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                int target = velocityX < 0 ? mCurrent + 1 : mCurrent - 1;
                if (target < 0 || target >= mPages.size()) {
                    if (!mCanLoop) {
                        return false;
                    }
                    target = (target + mPages.size()) % mPages.size();
                }
                showPage(target);
                return true;
            }
        });
    }

    /** Height over width; 0 or less leaves the height to the layout. */
    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    public void setOnPageSelectedListener(OnPageSelectedListener<T> listener) {
        mOnPageSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * mRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDelayedTime(long delay) {
        mDelay = delay > 0 ? delay : DEFAULT_DELAY;
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorVisible = visible;
        mIndicatorContainer.setVisibility(visible && mPages.size() > 1 ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int normalRes, int selectedRes) {
        mIndicatorNormalRes = normalRes;
        mIndicatorSelectedRes = selectedRes;
        updateIndicators();
    }

    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        mIndicatorContainer.setPadding(left, top, right, bottom);
    }

    /** Replaces the pages; each item gets its own holder from the creator. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setPages(List<T> data, MZHolderCreator creator) {
        pause();
        mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        mPages.clear();
        mIndicators.clear();
        mPageContainer.removeAllViews();
        mIndicatorContainer.removeAllViews();
        mCurrent = 0;
        if (creator == null) {
            return;
        }
        Context context = getContext();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mData.size(); i++) {
            MZViewHolder holder = creator.createViewHolder();
            View page = holder.createView(context);
            holder.onBind(context, i, mData.get(i));
            page.setVisibility(i == 0 ? VISIBLE : GONE);
            mPageContainer.addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mPages.add(page);

            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mIndicatorContainer.addView(dot, lp);
            mIndicators.add(dot);
        }
        mIndicatorContainer.setVisibility(mIndicatorVisible && mPages.size() > 1 ? VISIBLE : GONE);
        updateIndicators();
        onPageShown(0);
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    public List<T> getData() {
        return mData;
    }

    public void start() {
        mRunning = true;
        mHandler.removeCallbacks(mLoop);
        mHandler.postDelayed(mLoop, mDelay);
    }

    public void pause() {
        mRunning = false;
        mHandler.removeCallbacks(mLoop);
    }

    private void showPage(int index) {
        if (index < 0 || index >= mPages.size() || index == mCurrent) {
            return;
        }
        mPages.get(mCurrent).setVisibility(GONE);
        mCurrent = index;
        mPages.get(mCurrent).setVisibility(VISIBLE);
        updateIndicators();
        onPageShown(index);
    }

    private void updateIndicators() {
        for (int i = 0; i < mIndicators.size(); i++) {
            int res = i == mCurrent ? mIndicatorSelectedRes : mIndicatorNormalRes;
            if (res != 0) {
                mIndicators.get(i).setImageResource(res);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Flings are watched here so that page views keep their own clicks.
        mGestureDetector.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mLoop);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mRunning) {
            mHandler.removeCallbacks(mLoop);
            mHandler.postDelayed(mLoop, mDelay);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached when no page view takes the touch. Keeping the gesture brings its moves and lift
        // here; the down has already been watched in onInterceptTouchEvent.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            mGestureDetector.onTouchEvent(ev);
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mLoop);
        super.onDetachedFromWindow();
    }

    private void onPageShown(int index) {
        if (mOnPageSelectedListener != null && index >= 0 && index < mData.size()) {
            mOnPageSelectedListener.onPageSelected(mData.get(index));
        }
    }
}
