// Stand-in for VideoPlayerManager visibility_utils (not served here): the members this app calls.
package com.volokh.danylo.visibility_utils.calculator;

import android.view.View;

import com.volokh.danylo.visibility_utils.items.ListItem;
import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;

import java.util.List;

/**
 * Keeps one list item active: when scrolling stops, the most visible row among the visible ones
 * becomes active and the previous one is deactivated.
 */
public class SingleListViewItemActiveCalculator implements ListItemsVisibilityCalculator {

    public interface Callback<T extends ListItem> {
        void activateNewCurrentItem(T item, View view, int position);

        void deactivateCurrentItem(T item, View view, int position);
    }

    private final Callback<ListItem> callback;
    private final List<? extends ListItem> items;
    private int activePosition = -1;

    public SingleListViewItemActiveCalculator(Callback<ListItem> callback, List<? extends ListItem> items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void onScrollStateIdle(ItemsPositionGetter getter, int firstVisiblePosition, int lastVisiblePosition) {
        if (firstVisiblePosition < 0 || lastVisiblePosition < firstVisiblePosition) {
            return;
        }
        int best = -1;
        int bestPercents = -1;
        View bestView = null;
        for (int pos = firstVisiblePosition; pos <= lastVisiblePosition && pos < items.size(); pos++) {
            View view = getter.getChildAt(pos - firstVisiblePosition);
            int percents = items.get(pos).getVisibilityPercents(view);
            if (percents > bestPercents) {
                bestPercents = percents;
                best = pos;
                bestView = view;
            }
        }
        if (best < 0 || best == activePosition) {
            return;
        }
        if (activePosition >= 0 && activePosition < items.size()) {
            int index = activePosition - firstVisiblePosition;
            View old = index >= 0 && index < getter.getChildCount() ? getter.getChildAt(index) : null;
            callback.deactivateCurrentItem(items.get(activePosition), old, activePosition);
        }
        activePosition = best;
        callback.activateNewCurrentItem(items.get(best), bestView, best);
    }
}
