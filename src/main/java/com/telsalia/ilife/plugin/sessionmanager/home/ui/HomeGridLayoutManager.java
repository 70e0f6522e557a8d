/*
 * Staggered-grid layout manager whose vertical scrolling can be switched off at runtime: when
 * ifCanScroll is true, canScrollVertically returns false; otherwise it returns the superclass
 * answer.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 用来控制RecyclerView的竖直滑动，ifCanScroll为true时禁止滑动
 */
public class HomeGridLayoutManager extends StaggeredGridLayoutManager {

    public boolean ifCanScroll = false;

    @Override
    public boolean canScrollVertically() {
        // The flag's sense is inverted: false keeps normal scrolling and true blocks it, and the
        // setter lets callers change this while the list is shown.
        if (!ifCanScroll) {
            return super.canScrollVertically();
        } else {
            return false;
        }
    }

    public boolean isIfCanScroll() {
        return ifCanScroll;
    }

    public void setIfCanScroll(boolean ifCanScroll) {
        this.ifCanScroll = ifCanScroll;
    }

    public HomeGridLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public HomeGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
