/*
 * Draws a two-tab header whose highlighted background and small sliding indicator follow a
 * ViewPager's position. A one-shot global layout listener sizes the background and caches view
 * widths. The background view's draw-complete callback then snaps everything onto the left tab.
 * setViewPager registers this view as the pager's page listener and copies the page titles. From
 * then on, tab clicks change the pager page, onPageScrolled drags the indicator, and
 * onPageSelected animates the background and swaps text styles. currentPageIndex is shared between
 * these callbacks and decides which scroll formula applies.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.util.DensityUtil;

/**
 * 左右滑动的选头部tab
 */
public class SlidingTabLayoutV2 extends FrameLayout implements ViewPager.OnPageChangeListener {
    public final View mContent;
    public final RectBack mBackView;
    public final TextView mTabLeft;
    public final TextView mTabRight;
    public final View mSlidingView;
    public ViewPager mViewPager;
    /**
     * Indicator width, cached in the first layout pass; it stays 0 until that pass runs.
     */
    public int mSlidingWidth;
    /**
     * Right tab width, cached alongside mSlidingWidth. It is the distance the indicator moves for
     * one full page of scroll.
     */
    public int mTabRightWidth;
    /**
     * Last page reported by onPageSelected. onPageScrolled reads it to choose between the
     * left-based and right-based formula.
     */
    public int currentPageIndex = 0;

    public SlidingTabLayoutV2(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayoutV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContent = LayoutInflater.from(context).inflate(R.layout.trip_star_sliding, this);
        mBackView = (RectBack) mContent.findViewById(R.id.back);
        mTabLeft = (TextView) mContent.findViewById(R.id.tab_left);
        mTabRight = (TextView) mContent.findViewById(R.id.tab_right);
        mSlidingView = mContent.findViewById(R.id.view_sliding);
        // Clicks do nothing until setViewPager has stored a pager.
        mTabRight.setOnClickListener(v -> {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(1);
            }
        });
        mTabLeft.setOnClickListener(v -> {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(0);
            }
        });
        // Widths are only known after layout, so the background sizing and width caching wait for
        // the first global layout. The listener then removes itself so it runs once.
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = mContent.getMeasuredWidth();
                // Background is half the content width plus 60 px, at 50dp high; for a 1080 px
                // content width that gives 600 px.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width / 2 + 60, DensityUtil.dip2px(getContext(), 50));
                mBackView.setLayoutParams(params);
                mSlidingWidth = mSlidingView.getWidth();
                mTabRightWidth = mTabRight.getWidth();
                mContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // initView runs as the background view's draw-complete callback, so the first positioning
        // uses laid-out widths.
        mBackView.setDrawComplete(() -> {
            initView();
        });
    }

    /**
     * Index 0 fills the left tab and every later index writes the right tab, so with more than two
     * pages the last titled page wins. A null title stops the loop and leaves the remaining tabs
     * unchanged.
     */
    private void setTabText() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = mViewPager.getAdapter().getPageTitle(i);
            if (title == null) {
                return;
            }
            if (i == 0) {
                mTabLeft.setText(title.toString());
            } else {
                mTabRight.setText(title.toString());
            }
        }
    }

    /**
     * The selected tab gets bold, dark text and the other gets plain white text.
     */
    private void showTextStyle(boolean isRight) {
        if (isRight) {
            mTabRight.getPaint().setFakeBoldText(true);
            mTabRight.setTextColor(Color.parseColor("#FF323233"));
            mTabLeft.getPaint().setFakeBoldText(false);
            mTabLeft.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mTabRight.getPaint().setFakeBoldText(false);
            mTabRight.setTextColor(Color.parseColor("#FFFFFF"));
            mTabLeft.getPaint().setFakeBoldText(true);
            mTabLeft.setTextColor(Color.parseColor("#FF323233"));
        }
    }

    private void showToLeftAnimator() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(mBackView, "translationX",
                new float[]{-mBackView.getOffsetX()});
        anim.setDuration(200);
        anim.start();
        showTextStyle(false);
    }

    private void showToRightAnimator() {
        // Places the background against the right edge, 12dp in from it. For example, right 1080,
        // offset 20, width 600 and 12dp of 36 px give 464.
        float pixelOffset = mContent.getRight() + mBackView.getOffsetX() - mBackView.getWidth() - DensityUtil.dip2px(getContext(), 12);
        ObjectAnimator anim = ObjectAnimator.ofFloat(mBackView, "translationX",
                new float[]{pixelOffset});
        anim.setDuration(200);
        anim.start();
        showTextStyle(true);
    }

    /**
     * The 10 ms animations effectively snap into the initial state. The indicator is centred under
     * the left tab, e.g. tab 300 and indicator 40 give 130.
     */
    public void initView() {
        int slidingWidth = mSlidingView.getWidth();
        int move = mTabLeft.getWidth() / 2 - slidingWidth / 2;
        ObjectAnimator anim = ObjectAnimator.ofFloat(mBackView, "translationX",
                new float[]{-mBackView.getOffsetX()});
        anim.setDuration(10);
        anim.start();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mSlidingView, "translationX",
                new float[]{move});
        anim1.setDuration(10);
        anim1.start();
        showTextStyle(false);
    }

    /**
     * Throws if either the pager or its adapter is null. Calling it again re-registers without
     * adding a duplicate listener.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = viewPager;
        //需要要先移除 进行重置
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        setTabText();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Only the scroll between pages 0 and 1 moves the indicator; position 1 and beyond is
        // ignored.
        if (i != 1) {
            if (currentPageIndex == 0) {
                // From the left page the indicator starts centred under a tab and moves right in
                // proportion to the offset. Tab 300 and indicator 40 give 130, and an offset of
                // 0.5 gives 280.
                int normalMove = mTabRightWidth / 2 - mSlidingWidth / 2;
                int move = normalMove + (int) (mTabRightWidth * v);
                mSlidingView.setTranslationX(move);
            } else if (currentPageIndex == 1) {
                // From the right page the rest position is a tab width plus half a tab minus 12dp,
                // and it slides back as the offset falls. 300 + 150 − 36 = 414; an offset of 0.5
                // gives 264.
                int normalMove = mTabRightWidth + (mTabRightWidth / 2 - DensityUtil.dip2px(getContext(), 12));
                int move = normalMove - (int) (mTabRightWidth * (1 - v));
                mSlidingView.setTranslationX(move);
            }
        }

    }

    @Override
    public void onPageSelected(int i) {
        // Any index other than 0 is treated as the right tab. currentPageIndex is updated only
        // after the animation starts.
        if (i == 0) {
            showToLeftAnimator();
        } else {
            showToRightAnimator();
        }
        currentPageIndex = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
