// Stand-in for Material Components' TabLayout (not served here): a horizontal row of selectable tabs with an
// indicator line, optionally kept in step with a ViewPager.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    public static final int MODE_AUTO = 2;
    public static final int GRAVITY_FILL = 0;
    public static final int GRAVITY_CENTER = 1;
    public static final int GRAVITY_START = 2;

    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final SlidingTabStrip mTabStrip;
    private Tab mSelectedTab;
    private int mMode = MODE_FIXED;
    private int mTabGravity = GRAVITY_FILL;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private DataSetObserver mPagerAdapterObserver;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private OnTabSelectedListener mViewPagerTabListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new SlidingTabStrip(context);
        super.addView(mTabStrip, 0, new HorizontalScrollView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        applyModeAndGravity();
    }

    // ---- tabs ----

    public Tab newTab() {
        Tab tab = new Tab();
        tab.mParent = this;
        tab.mView = new TabView(getContext(), tab);
        return tab;
    }

    public void addTab(Tab tab) { addTab(tab, mTabs.isEmpty()); }

    public void addTab(Tab tab, int position) { addTab(tab, position, mTabs.isEmpty()); }

    public void addTab(Tab tab, boolean setSelected) { addTab(tab, mTabs.size(), setSelected); }

    public void addTab(Tab tab, int position, boolean setSelected) {
        if (tab.mParent != this) throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        mTabs.add(position, tab);
        for (int i = 0; i < mTabs.size(); i++) mTabs.get(i).mPosition = i;
        mTabStrip.addView(tab.mView, position, createTabLayoutParams());
        if (setSelected) tab.select();
    }

    public void removeAllTabs() {
        mTabStrip.removeAllViews();
        for (Tab t : mTabs) t.reset();
        mTabs.clear();
        mSelectedTab = null;
    }

    public void removeTabAt(int position) {
        int selected = getSelectedTabPosition();
        Tab removed = mTabs.remove(position);
        mTabStrip.removeView(removed.mView);
        removed.reset();
        for (int i = 0; i < mTabs.size(); i++) mTabs.get(i).mPosition = i;
        if (selected == position) {
            mSelectedTab = null;
            if (!mTabs.isEmpty()) selectTab(mTabs.get(Math.max(0, position - 1)));
        }
    }

    public Tab getTabAt(int index) { return index < 0 || index >= mTabs.size() ? null : mTabs.get(index); }

    public int getTabCount() { return mTabs.size(); }

    public int getSelectedTabPosition() { return mSelectedTab != null ? mSelectedTab.getPosition() : -1; }

    public void selectTab(Tab tab) { selectTab(tab, true); }

    public void selectTab(Tab tab, boolean updateIndicator) {
        Tab current = mSelectedTab;
        if (current == tab) {
            if (current != null) for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabReselected(tab);
            return;
        }
        int newPosition = tab != null ? tab.getPosition() : -1;
        for (int i = 0; i < mTabs.size(); i++) mTabs.get(i).mView.setSelected(i == newPosition);
        mSelectedTab = tab;
        if (updateIndicator) mTabStrip.setIndicator(newPosition, 0f);
        if (current != null) for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabUnselected(current);
        if (tab != null) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabSelected(tab);
            scrollToTab(newPosition);
        }
    }

    private void scrollToTab(int position) {
        post(() -> {
            if (position < 0 || position >= mTabStrip.getChildCount()) return;
            View v = mTabStrip.getChildAt(position);
            int target = v.getLeft() + v.getWidth() / 2 - getWidth() / 2;
            smoothScrollTo(Math.max(0, target), 0);
        });
    }

    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        mTabStrip.setIndicator(position, positionOffset);
        if (updateSelectedText) {
            int sel = Math.round(position + positionOffset);
            for (int i = 0; i < mTabs.size(); i++) mTabs.get(i).mView.setSelected(i == sel);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) { mListeners.remove(listener); }

    public void clearOnTabSelectedListeners() { mListeners.clear(); }

    // ---- mode / gravity ----

    public void setTabMode(int mode) {
        if (mode != mMode) {
            mMode = mode;
            applyModeAndGravity();
        }
    }

    public int getTabMode() { return mMode; }

    public void setTabGravity(int gravity) {
        if (gravity != mTabGravity) {
            mTabGravity = gravity;
            applyModeAndGravity();
        }
    }

    public int getTabGravity() { return mTabGravity; }

    private LinearLayout.LayoutParams createTabLayoutParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        updateTabLayoutParams(lp);
        return lp;
    }

    private void updateTabLayoutParams(LinearLayout.LayoutParams lp) {
        if (mMode == MODE_FIXED && mTabGravity == GRAVITY_FILL) {
            lp.width = 0;
            lp.weight = 1;
        } else {
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.weight = 0;
        }
    }

    private void applyModeAndGravity() {
        setFillViewport(mMode == MODE_FIXED);
        HorizontalScrollView.LayoutParams stripLp = (HorizontalScrollView.LayoutParams) mTabStrip.getLayoutParams();
        if (stripLp != null) {
            stripLp.gravity = mMode == MODE_FIXED && mTabGravity == GRAVITY_CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.START;
            stripLp.width = mMode == MODE_FIXED && mTabGravity == GRAVITY_FILL ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        }
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View child = mTabStrip.getChildAt(i);
            updateTabLayoutParams((LinearLayout.LayoutParams) child.getLayoutParams());
            child.requestLayout();
        }
        mTabStrip.requestLayout();
    }

    // ---- ViewPager ----

    public void setupWithViewPager(ViewPager viewPager) { setupWithViewPager(viewPager, true); }

    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        if (mViewPager != null) {
            if (mPageChangeListener != null) mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (mViewPagerTabListener != null) {
            removeOnTabSelectedListener(mViewPagerTabListener);
            mViewPagerTabListener = null;
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            mPageChangeListener = new ViewPager.OnPageChangeListener() {
                private int mScrollState;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (mScrollState != ViewPager.SCROLL_STATE_IDLE) setScrollPosition(position, positionOffset, false);
                }

                @Override
                public void onPageSelected(int position) {
                    if (getSelectedTabPosition() != position && position < getTabCount()) selectTab(getTabAt(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) { mScrollState = state; }
            };
            viewPager.addOnPageChangeListener(mPageChangeListener);
            final ViewPager pager = viewPager;
            mViewPagerTabListener = new OnTabSelectedListener() {
                @Override
                public void onTabSelected(Tab tab) { pager.setCurrentItem(tab.getPosition()); }

                @Override
                public void onTabUnselected(Tab tab) { }

                @Override
                public void onTabReselected(Tab tab) { }
            };
            addOnTabSelectedListener(mViewPagerTabListener);
            setPagerAdapter(viewPager.getAdapter(), autoRefresh);
        } else {
            setPagerAdapter(null, false);
        }
    }

    private void setPagerAdapter(PagerAdapter adapter, boolean addObserver) {
        if (mPagerAdapter != null && mPagerAdapterObserver != null) {
            try {
                mPagerAdapter.unregisterDataSetObserver(mPagerAdapterObserver);
            } catch (IllegalStateException ignored) {
                // not registered
            }
        }
        mPagerAdapter = adapter;
        if (addObserver && adapter != null) {
            if (mPagerAdapterObserver == null) {
                mPagerAdapterObserver = new DataSetObserver() {
                    @Override
                    public void onChanged() { populateFromPagerAdapter(); }

                    @Override
                    public void onInvalidated() { populateFromPagerAdapter(); }
                };
            }
            adapter.registerDataSetObserver(mPagerAdapterObserver);
        }
        populateFromPagerAdapter();
    }

    void populateFromPagerAdapter() {
        removeAllTabs();
        if (mPagerAdapter == null) return;
        int count = mPagerAdapter.getCount();
        for (int i = 0; i < count; i++) addTab(newTab().setText(mPagerAdapter.getPageTitle(i)), false);
        if (mViewPager != null && count > 0) {
            int cur = mViewPager.getCurrentItem();
            if (cur != getSelectedTabPosition() && cur < getTabCount()) selectTab(getTabAt(cur));
        }
    }

    // ---- inner types ----

    public interface BaseOnTabSelectedListener<T extends Tab> {
        void onTabSelected(T tab);

        void onTabUnselected(T tab);

        void onTabReselected(T tab);
    }

    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
    }

    public static class Tab {
        public static final int INVALID_POSITION = -1;
        private Object mTag;
        private CharSequence mText;
        private CharSequence mContentDesc;
        private View mCustomView;
        private int mPosition = INVALID_POSITION;
        TabLayout mParent;
        TabView mView;

        public Tab() { }

        public Object getTag() { return mTag; }

        public Tab setTag(Object tag) {
            mTag = tag;
            return this;
        }

        public View getCustomView() { return mCustomView; }

        public Tab setCustomView(View view) {
            mCustomView = view;
            if (mView != null) mView.update();
            return this;
        }

        public Tab setCustomView(int resId) {
            ViewGroup parent = mView != null ? mView : null;
            return setCustomView(LayoutInflater.from(mParent.getContext()).inflate(resId, parent, false));
        }

        public int getPosition() { return mPosition; }

        public CharSequence getText() { return mText; }

        public Tab setText(CharSequence text) {
            mText = text;
            if (mView != null) mView.update();
            return this;
        }

        public Tab setText(int resId) { return setText(mParent.getResources().getText(resId)); }

        public Tab setContentDescription(CharSequence contentDesc) {
            mContentDesc = contentDesc;
            if (mView != null) mView.setContentDescription(contentDesc);
            return this;
        }

        public CharSequence getContentDescription() { return mContentDesc; }

        public void select() {
            if (mParent == null) throw new IllegalArgumentException("Tab not attached to a TabLayout");
            mParent.selectTab(this);
        }

        public boolean isSelected() {
            if (mParent == null) throw new IllegalArgumentException("Tab not attached to a TabLayout");
            return mParent.getSelectedTabPosition() == mPosition;
        }

        void reset() {
            mPosition = INVALID_POSITION;
        }
    }

    /** One tab: the custom view if set, else a centred title. */
    final class TabView extends LinearLayout {
        private final Tab mTab;
        private final TextView mTextView;
        private View mCustomView;

        TabView(Context context, Tab tab) {
            super(context);
            mTab = tab;
            setGravity(Gravity.CENTER);
            setOrientation(VERTICAL);
            setClickable(true);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            setPadding(pad, 0, pad, 0);
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setMaxLines(2);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(mTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setOnClickListener(v -> mTab.select());
        }

        void update() {
            View custom = mTab.getCustomView();
            if (custom != mCustomView) {
                if (mCustomView != null) removeView(mCustomView);
                if (custom != null) {
                    ViewParent p = custom.getParent();
                    if (p instanceof ViewGroup && p != this) ((ViewGroup) p).removeView(custom);
                    if (custom.getParent() == null) addView(custom);
                }
                mCustomView = custom;
            }
            if (custom != null) {
                mTextView.setVisibility(GONE);
                View text1 = custom.findViewById(android.R.id.text1);
                if (text1 instanceof TextView && mTab.getText() != null) ((TextView) text1).setText(mTab.getText());
            } else {
                mTextView.setVisibility(VISIBLE);
                mTextView.setText(mTab.getText());
            }
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            mTextView.setSelected(selected);
            if (mCustomView != null) mCustomView.setSelected(selected);
        }
    }

    /** Holds the tab views and draws the selection indicator under the selected tab. */
    private static final class SlidingTabStrip extends LinearLayout {
        private final Paint mPaint = new Paint();
        private final int mIndicatorHeight;
        private int mPosition = -1;
        private float mOffset;

        SlidingTabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
            mPaint.setColor(a.getColor(0, 0xFF000000));
            a.recycle();
        }

        void setIndicator(int position, float offset) {
            mPosition = position;
            mOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mPosition < 0 || mPosition >= getChildCount()) return;
            View cur = getChildAt(mPosition);
            float left = cur.getLeft(), right = cur.getRight();
            if (mOffset > 0 && mPosition + 1 < getChildCount()) {
                View next = getChildAt(mPosition + 1);
                left = left + (next.getLeft() - left) * mOffset;
                right = right + (next.getRight() - right) * mOffset;
            }
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
        }
    }
}
