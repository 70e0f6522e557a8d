// Stand-in for VideoPlayerManager visibility_utils (not served here): the members this app calls.
package com.volokh.danylo.visibility_utils.calculator;

import android.view.View;

import com.volokh.danylo.visibility_utils.items.ListItem;

/** Passes activation changes straight to the list items. */
public class DefaultSingleItemCalculatorCallback implements SingleListViewItemActiveCalculator.Callback<ListItem> {
    private View currentView;
    private int currentPosition = -1;

    @Override
    public void activateNewCurrentItem(ListItem item, View view, int position) {
        item.setActive(view, position);
        currentView = view;
        currentPosition = position;
    }

    @Override
    public void deactivateCurrentItem(ListItem item, View view, int position) {
        item.deactivate(view, position);
        if (position == currentPosition) {
            currentView = null;
            currentPosition = -1;
        }
    }
}
