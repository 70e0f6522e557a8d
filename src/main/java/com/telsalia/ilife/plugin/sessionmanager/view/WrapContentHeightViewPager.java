package com.telsalia.ilife.plugin.sessionmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ViewPager whose height follows the page being shown. The page fragments hand their root views in
 * with setView, and resetHeight(position) switches the height to that page's content.
 */
public class WrapContentHeightViewPager extends ViewPager {

    private final List<View> pageViews = new ArrayList<>();
    private int heightPosition = 0;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Registers a page root. Roots that were dropped from their parent (a fragment that rebuilt its
     * view) are forgotten first.
     */
    public void setView(View view) {
        Iterator<View> iterator = pageViews.iterator();
        while (iterator.hasNext()) {
            View old = iterator.next();
            if (old != view && old.getParent() == null && old.isAttachedToWindow()) {
                iterator.remove();
            }
        }
        if (view != null && !pageViews.contains(view)) {
            pageViews.add(view);
        }
        requestLayout();
    }

    /**
     * Measures again with the height of the page at position.
     */
    public void resetHeight(int position) {
        heightPosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = findPage(heightPosition);
        if (page != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int childWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
            page.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = page.getMeasuredHeight();
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Pages are laid out side by side, so a child's page index follows from its left edge. Before
     * the first layout the registered roots are used in the order they were handed in.
     */
    private View findPage(int position) {
        int stride = getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
        if (stride > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int index = Math.round((child.getLeft() - getPaddingLeft()) / (float) stride);
                if (index == position && child.getVisibility() != GONE) {
                    return child;
                }
            }
        }
        if (position >= 0 && position < pageViews.size()) {
            return pageViews.get(position);
        }
        return null;
    }
}
