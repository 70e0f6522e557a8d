// Stand-in for AndroidX ViewPager2 (not served here): full-size pages in a RecyclerView that snaps to one page.
// Only the pages within the offscreen limit of the visible ones are bound and attached.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public final class ViewPager2 extends ViewGroup {
    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;

    private final PagesView mRecyclerView;
    private final PagerLayoutManager mLayoutManager;
    private final List<OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private int mCurrentItem;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mOffscreenPageLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private boolean mUserInputEnabled = true;
    private PageTransformer mPageTransformer;
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() { clampCurrentItem(); }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) { clampCurrentItem(); }
    };

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new PagesView(context);
        mRecyclerView.setId(View.generateViewId());
        mLayoutManager = new PagerLayoutManager();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) { onInnerScrollStateChanged(newState); }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) { onInnerScrolled(); }
        });
        attachViewToParent(mRecyclerView, 0, mRecyclerView.getLayoutParams());
    }

    // ---- public API ----

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecyclerView.getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(mDataObserver);
        mRecyclerView.setAdapter(adapter);
        mCurrentItem = 0;
        if (adapter != null) adapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getAdapter() { return mRecyclerView.getAdapter(); }

    public void setOrientation(int orientation) {
        mLayoutManager.mVertical = orientation == ORIENTATION_VERTICAL;
        mLayoutManager.mPendingPosition = mCurrentItem;
        mRecyclerView.requestLayout();
    }

    public int getOrientation() { return mLayoutManager.mVertical ? ORIENTATION_VERTICAL : ORIENTATION_HORIZONTAL; }

    public void setCurrentItem(int item) { setCurrentItem(item, true); }

    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) return;
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == mCurrentItem && mScrollState == SCROLL_STATE_IDLE && mLayoutManager.isAt(item)) return;
        boolean changed = item != mCurrentItem;
        mCurrentItem = item;
        if (changed) dispatchSelected(item);
        if (smoothScroll && mLayoutManager.pageSize() > 0) {
            scrollToPage(item);
        } else {
            mRecyclerView.stopScroll();
            mLayoutManager.scrollToPosition(item);
        }
    }

    public int getCurrentItem() { return mCurrentItem; }

    public int getScrollState() { return mScrollState; }

    public void setOffscreenPageLimit(int limit) {
        if (limit < 1 && limit != OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            throw new IllegalArgumentException("Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0");
        }
        mOffscreenPageLimit = limit;
        mRecyclerView.requestLayout();
    }

    public int getOffscreenPageLimit() { return mOffscreenPageLimit; }

    public void setUserInputEnabled(boolean enabled) { mUserInputEnabled = enabled; }

    public boolean isUserInputEnabled() { return mUserInputEnabled; }

    public void setPageTransformer(PageTransformer transformer) {
        mPageTransformer = transformer;
        applyTransformer();
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) { mCallbacks.add(callback); }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) { mCallbacks.remove(callback); }

    public void requestTransform() { applyTransformer(); }

    // ---- internals ----

    private void clampCurrentItem() {
        RecyclerView.Adapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count > 0 && mCurrentItem >= count) {
            mCurrentItem = count - 1;
            dispatchSelected(mCurrentItem);
        }
    }

    private void scrollToPage(int page) {
        int d = page * mLayoutManager.pageSize() - mLayoutManager.mOffset;
        if (d == 0) return;
        if (mLayoutManager.mVertical) mRecyclerView.smoothScrollBy(0, d);
        else mRecyclerView.smoothScrollBy(d, 0);
    }

    void onInnerScrollStateChanged(int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int size = mLayoutManager.pageSize();
            if (size > 0 && mLayoutManager.mOffset % size != 0) {
                int nearest = Math.round((float) mLayoutManager.mOffset / size);
                if (nearest != mCurrentItem) {
                    mCurrentItem = nearest;
                    dispatchSelected(nearest);
                }
                scrollToPage(nearest);
                return;
            }
            if (size > 0) {
                int page = mLayoutManager.mOffset / size;
                if (page != mCurrentItem) {
                    mCurrentItem = page;
                    dispatchSelected(page);
                }
            }
        }
        if (newState != mScrollState) {
            mScrollState = newState;
            for (OnPageChangeCallback c : new ArrayList<>(mCallbacks)) c.onPageScrollStateChanged(newState);
        }
    }

    void onInnerScrolled() {
        int size = mLayoutManager.pageSize();
        if (size <= 0) return;
        int offset = mLayoutManager.mOffset;
        int position = offset / size;
        int px = offset - position * size;
        for (OnPageChangeCallback c : new ArrayList<>(mCallbacks)) c.onPageScrolled(position, (float) px / size, px);
        applyTransformer();
    }

    private void applyTransformer() {
        if (mPageTransformer == null) return;
        int size = mLayoutManager.pageSize();
        if (size <= 0) return;
        for (int i = 0; i < mLayoutManager.getChildCount(); i++) {
            View page = mLayoutManager.getChildAt(i);
            int pos = mLayoutManager.getPosition(page);
            mPageTransformer.transformPage(page, (pos * size - mLayoutManager.mOffset) / (float) size);
        }
    }

    private void dispatchSelected(int position) {
        for (OnPageChangeCallback c : new ArrayList<>(mCallbacks)) c.onPageSelected(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mRecyclerView, widthMeasureSpec, heightMeasureSpec);
        int w = mRecyclerView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        int h = mRecyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
        mRecyclerView.measure(
                MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mRecyclerView.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + mRecyclerView.getMeasuredWidth(),
                getPaddingTop() + mRecyclerView.getMeasuredHeight());
    }

    /** The inner list: ignores touch when user input is off and turns a fling into a one-page move. */
    private class PagesView extends RecyclerView {
        PagesView(Context context) { super(context); }

        @Override
        public boolean onInterceptTouchEvent(android.view.MotionEvent e) {
            return mUserInputEnabled && super.onInterceptTouchEvent(e);
        }

        @Override
        public boolean onTouchEvent(android.view.MotionEvent e) {
            return mUserInputEnabled && super.onTouchEvent(e);
        }

        @Override
        public boolean fling(int velocityX, int velocityY) {
            int size = mLayoutManager.pageSize();
            if (size <= 0) return false;
            int v = mLayoutManager.mVertical ? velocityY : velocityX;
            int base = mLayoutManager.mOffset / size;
            int target = v > 0 ? base + 1 : base;
            RecyclerView.Adapter a = getAdapter();
            int count = a == null ? 0 : a.getItemCount();
            target = Math.max(0, Math.min(target, count - 1));
            if (target * size == mLayoutManager.mOffset) return false;
            if (target != mCurrentItem) {
                mCurrentItem = target;
                dispatchSelected(target);
            }
            scrollToPage(target);
            return true;
        }
    }

    /** Lays pages end to end, each the size of the list, and attaches only those near the visible ones. */
    private class PagerLayoutManager extends RecyclerView.LayoutManager {
        boolean mVertical;
        int mOffset;
        int mPendingPosition = RecyclerView.NO_POSITION;

        int pageSize() {
            return mVertical ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        }

        boolean isAt(int item) { return pageSize() > 0 && mOffset == item * pageSize(); }

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public boolean canScrollHorizontally() { return !mVertical; }

        @Override
        public boolean canScrollVertically() { return mVertical; }

        @Override
        public void scrollToPosition(int position) {
            mPendingPosition = position;
            requestLayout();
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            setCurrentItem(position, true);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            int size = pageSize();
            int count = state.getItemCount();
            if (mPendingPosition != RecyclerView.NO_POSITION && size > 0) {
                mOffset = Math.max(0, Math.min(mPendingPosition, count - 1)) * size;
                mPendingPosition = RecyclerView.NO_POSITION;
            } else if (size > 0) {
                mOffset = mCurrentItem * size;
            }
            mOffset = Math.max(0, Math.min(mOffset, Math.max(0, (count - 1) * Math.max(0, size))));
            fill(recycler, count);
            onInnerScrolled();
        }

        private void fill(RecyclerView.Recycler recycler, int count) {
            detachAndScrapAttachedViews(recycler);
            int size = pageSize();
            if (size <= 0 || count == 0) return;
            int limit = Math.max(1, mOffscreenPageLimit);
            int first = mOffset / size, last = (mOffset + size - 1) / size;
            int from = Math.max(0, first - limit), to = Math.min(count - 1, last + limit);
            int crossSize = mVertical ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
            for (int i = from; i <= to; i++) {
                View page = recycler.getViewForPosition(i);
                addView(page);
                int ws = MeasureSpec.makeMeasureSpec(mVertical ? crossSize : size, MeasureSpec.EXACTLY);
                int hs = MeasureSpec.makeMeasureSpec(mVertical ? size : crossSize, MeasureSpec.EXACTLY);
                page.measure(ws, hs);
                int start = i * size - mOffset;
                if (mVertical) {
                    page.layout(getPaddingLeft(), getPaddingTop() + start, getPaddingLeft() + crossSize, getPaddingTop() + start + size);
                } else {
                    page.layout(getPaddingLeft() + start, getPaddingTop(), getPaddingLeft() + start + size, getPaddingTop() + crossSize);
                }
            }
        }

        private int scrollBy(int d, RecyclerView.Recycler recycler) {
            int size = pageSize();
            int count = getItemCount();
            if (size <= 0 || count == 0) return 0;
            int target = Math.max(0, Math.min(mOffset + d, (count - 1) * size));
            int delta = target - mOffset;
            mOffset = target;
            fill(recycler, count);
            return delta;
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            return mVertical ? 0 : scrollBy(dx, recycler);
        }

        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            return mVertical ? scrollBy(dy, recycler) : 0;
        }

        @Override
        public int computeHorizontalScrollOffset(RecyclerView.State state) { return mOffset; }

        @Override
        public int computeHorizontalScrollExtent(RecyclerView.State state) { return pageSize(); }

        @Override
        public int computeHorizontalScrollRange(RecyclerView.State state) { return getItemCount() * Math.max(0, pageSize()); }

        @Override
        public int computeVerticalScrollOffset(RecyclerView.State state) { return mOffset; }

        @Override
        public int computeVerticalScrollExtent(RecyclerView.State state) { return pageSize(); }

        @Override
        public int computeVerticalScrollRange(RecyclerView.State state) { return getItemCount() * Math.max(0, pageSize()); }
    }

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        public void onPageSelected(int position) { }

        public void onPageScrollStateChanged(int state) { }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
