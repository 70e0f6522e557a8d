package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.scrollhelper;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets an outer scrolling container ask an inner list whether it is scrolled to its top, so the
 * outer one only takes the touch when the inner one cannot scroll further up.
 */
public class ScrollableHelper {

    /** Implemented by views that hold the list an outer container should follow. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.mCurrentContainer = container;
    }

    public View getScrollableView() {
        return mCurrentContainer == null ? null : mCurrentContainer.getScrollableView();
    }

    /**
     * True when the current list shows its first item at the top, or there is no list.
     */
    public boolean isTop() {
        View view = getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            if (list.getChildCount() == 0) {
                return true;
            }
            View first = list.getChildAt(0);
            return list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= list.getPaddingTop();
        }
        if (view instanceof RecyclerView) {
            return !view.canScrollVertically(-1);
        }
        if (view instanceof ScrollView) {
            return view.getScrollY() <= 0;
        }
        return !view.canScrollVertically(-1);
    }
}
