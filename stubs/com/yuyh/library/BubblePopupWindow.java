// Stand-in for yuyh BubbleView's BubblePopupWindow (not served here): a PopupWindow showing a view inside a bubble.
package com.yuyh.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BubblePopupWindow extends PopupWindow {
    private final BubbleRelativeLayout mBubbleView;

    public BubblePopupWindow(Context context) {
        super(context);
        mBubbleView = new BubbleRelativeLayout(context);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mBubbleView);
    }

    /** Shows the view inside the bubble. */
    public void setBubbleView(View view) {
        mBubbleView.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mBubbleView.addView(view);
        mBubbleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public void setParam(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public int getMeasuredWidth() {
        return getContentView().getMeasuredWidth();
    }

    public int getMeasureHeight() {
        return getContentView().getMeasuredHeight();
    }

    /** Shows the bubble next to the parent view, on the side the gravity names. */
    public void show(View parent, int gravity) {
        if (isShowing()) {
            dismiss();
            return;
        }
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int w = getMeasuredWidth();
        int h = getMeasureHeight();
        switch (gravity) {
            case Gravity.BOTTOM:
                mBubbleView.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.TOP, -1);
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + (parent.getWidth() - w) / 2, location[1] + parent.getHeight());
                break;
            case Gravity.TOP:
                mBubbleView.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.BOTTOM, -1);
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + (parent.getWidth() - w) / 2, location[1] - h);
                break;
            case Gravity.LEFT:
                mBubbleView.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.RIGHT, -1);
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - w, location[1] + (parent.getHeight() - h) / 2);
                break;
            case Gravity.RIGHT:
                mBubbleView.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.LEFT, -1);
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth(), location[1] + (parent.getHeight() - h) / 2);
                break;
            default:
                mBubbleView.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.NONE, -1);
                showAtLocation(parent, Gravity.CENTER, 0, 0);
                break;
        }
    }

    /** Shows the bubble below the anchor, right-aligned with it. */
    public void showAtLeftBottom(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        mBubbleView.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.TOP, getMeasuredWidth());
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - (getMeasuredWidth() - anchor.getWidth()),
                location[1] + anchor.getHeight());
    }
}
