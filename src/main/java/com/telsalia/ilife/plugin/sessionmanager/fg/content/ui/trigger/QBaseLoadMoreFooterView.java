/*
 * Base footer view whose added child becomes the load-more container. Margin and height calls act
 * on that child's LinearLayout params and do nothing while no child has been added. Subclasses add
 * the child and handle state, and reading the visible height here returns -1.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * @ClassName: QBaseLoadMoreFooterView
 */
public abstract class QBaseLoadMoreFooterView extends LinearLayout implements LoadMoreTrigger {
    /**
     * Most recently added child; each addView replaces it, so only the last child is resized.
     */
    public View mLoadMoreFooterContainer = null;

    public QBaseLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public QBaseLoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.TOP);
    }

    @Override
    public int getVisibleHeight() {
        return -1;
    }

    @Override
    public void setBottomMargin(int height) {
        if (mLoadMoreFooterContainer == null) {
            return ;
        }
        // Negative margins are ignored and the old margin is kept.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams)mLoadMoreFooterContainer.getLayoutParams();
        lp.bottomMargin = height;
        mLoadMoreFooterContainer.setLayoutParams(lp);
    }

    @Override
    public int getBottomMargin() {
        if (mLoadMoreFooterContainer == null) {
            return 0;
        }
        LayoutParams lp = (LayoutParams)mLoadMoreFooterContainer.getLayoutParams();
        return lp.bottomMargin;
    }

    @Override
    public void setVisibleHeight(int height) {
        if (mLoadMoreFooterContainer == null) {
            return ;
        }
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants; anything lower becomes
        // WRAP_CONTENT, so -50 leaves the footer at its content height.
        if (height < -2) {
            height = -2;
        }
        LayoutParams lp = (LayoutParams)mLoadMoreFooterContainer.getLayoutParams();
        lp.height = height;
        mLoadMoreFooterContainer.setLayoutParams(lp);
    }

    @Override
    public void addView(View child) {
        addView(child, null);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (child == null) {
            throw new NullPointerException("child view is null");
        }
        // Passed params are ignored: the child always fills the width and wraps its content.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mLoadMoreFooterContainer = child;
        super.addView(child, lp);
    }
}
