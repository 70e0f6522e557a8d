package com.telsalia.ilife.plugin.trip.view.swipetoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh container for the trip pages; it also takes headers, footers and listeners
 * built on this package's trigger interfaces.
 */
public class SwipeToLoadLayout extends uilib.components.swipetoload.SwipeToLoadLayout {

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(listener == null ? null : listener::onLoadMore);
    }

    @Override
    protected boolean isRefreshHeader(View child) {
        return child instanceof SwipeRefreshTrigger || super.isRefreshHeader(child);
    }

    @Override
    protected boolean isLoadMoreFooter(View child) {
        return child instanceof SwipeLoadMoreTrigger || super.isLoadMoreFooter(child);
    }

    @Override
    protected void triggerPrepare(View trigger) {
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onPrepare();
        } else {
            super.triggerPrepare(trigger);
        }
    }

    @Override
    protected void triggerMove(View trigger, int offset, boolean isComplete, boolean releaseTrigger) {
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onMove(offset, isComplete, releaseTrigger);
        } else {
            super.triggerMove(trigger, offset, isComplete, releaseTrigger);
        }
    }

    @Override
    protected void triggerRelease(View trigger) {
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onRelease();
        } else {
            super.triggerRelease(trigger);
        }
    }

    @Override
    protected void triggerComplete(View trigger) {
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onComplete();
        } else {
            super.triggerComplete(trigger);
        }
    }

    @Override
    protected void triggerReset(View trigger) {
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onReset();
        } else {
            super.triggerReset(trigger);
        }
    }

    @Override
    protected void triggerRefresh(View trigger) {
        if (trigger instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) trigger).onRefresh();
        } else {
            super.triggerRefresh(trigger);
        }
    }

    @Override
    protected void triggerLoadMore(View trigger) {
        if (trigger instanceof SwipeLoadMoreTrigger) {
            ((SwipeLoadMoreTrigger) trigger).onLoadMore();
        } else {
            super.triggerLoadMore(trigger);
        }
    }
}
