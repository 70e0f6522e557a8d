package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.yuyh.library.BubblePopupWindow;
import com.yuyh.library.BubbleRelativeLayout;

public class CrgtBubblePopupWindow extends BubblePopupWindow {

    public CrgtBubblePopupWindow(Context context) {
        super(context);
    }

    @Override
    public void setBubbleView(View bubbleView) {
        super.setBubbleView(bubbleView);
    }

    @Override
    public void showAtLeftBottom(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Uses the full physical display height, not the window or the anchor's parent.
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        boolean top;
        BubbleRelativeLayout.BubbleLegOrientation legOrientation;
        // If the bubble would reach the screen bottom when placed below the anchor, it goes above
        // with the leg pointing down. With a 1920 px screen, a 100 px anchor at y 1700 and a 200 px
        // bubble, 2000 >= 1920, so it is shown above.
        if ((location[1] + anchor.getHeight() + getMeasureHeight()) >= screenHeight) {
            top = false;
            legOrientation = BubbleRelativeLayout.BubbleLegOrientation.BOTTOM;
        } else {
            top = true;
            legOrientation = BubbleRelativeLayout.BubbleLegOrientation.TOP;
        }

        if (getContentView() != null && getContentView() instanceof BubbleRelativeLayout) {
            BubbleRelativeLayout layout = (BubbleRelativeLayout) getContentView();
            layout.setBubbleParams(legOrientation, getMeasuredWidth());
        }

        // Calling this while the bubble is showing closes it, so repeated taps toggle it.
        if (!isShowing()) {
            if (top) {
                // Right-aligns the bubble with the anchor: x = anchorX - (bubbleWidth -
                // anchorWidth).
                showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - (getMeasuredWidth() - anchor.getWidth()), location[1] + anchor.getHeight());
            } else {
                showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - (getMeasuredWidth() - anchor.getWidth()), location[1] - getMeasureHeight());
            }
        } else {
            dismiss();
        }
    }
}
