package com.telsalia.ilife.plugin.trip.carservice.bus.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Finds the view inside a page that scrolls vertically, so a sliding panel can hand drags over
 * to it once it is expanded.
 */
public final class ScrollViewFinder {

    private ScrollViewFinder() {
    }

    /** Breadth-first search for the first vertically scrolling descendant of root, or null. */
    public static View findScrollChild(View root) {
        if (root == null) {
            return null;
        }
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v.getVisibility() == View.VISIBLE && isScrollable(v)) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }

    private static boolean isScrollable(View v) {
        if (v instanceof ScrollView || v instanceof AbsListView) {
            return true;
        }
        String name = v.getClass().getName();
        if (name.endsWith("RecyclerView") || name.endsWith("NestedScrollView") || name.endsWith("ReactScrollView")) {
            return true;
        }
        return v.canScrollVertically(1) || v.canScrollVertically(-1);
    }
}
