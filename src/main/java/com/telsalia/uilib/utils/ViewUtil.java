/*
 * Sets the enabled state on every descendant of root, using an explicit stack instead of
 * recursion. Each nested ViewGroup is pushed so its children are visited too, while root itself is
 * left unchanged.
 */
package com.telsalia.uilib.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

public class ViewUtil {
    public static void enabledViewRecursive(ViewGroup root, boolean enabled) {
        LinkedList<ViewGroup> groups = new LinkedList<>();
        groups.push(root);
        while (!groups.isEmpty()){
            ViewGroup currGroup = groups.pop();
            int childCount = currGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = currGroup.getChildAt(i);
                child.setEnabled(enabled);
                if (child instanceof ViewGroup) {
                    groups.push((ViewGroup) child);
                }
            }
        }
    }
}
