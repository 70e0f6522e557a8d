// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.autolayout, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view.autolayout;

import android.view.View;
import android.view.ViewGroup;

public class AutoLayoutUtils {
    /** Scales every descendant whose layout params carry auto attributes. */
    public static void applyChildrenForAutoLayout(ViewGroup group, float scale) {
        if (group == null) return;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof AutoAttrLayoutParams) {
                AutoLayoutInfo info = ((AutoAttrLayoutParams) lp).getAutoLayoutInfo();
                if (info != null) {
                    info.apply(child, scale);
                }
            }
            if (child instanceof ViewGroup) {
                applyChildrenForAutoLayout((ViewGroup) child, scale);
            }
        }
    }
}
