package com.telsalia.uilib.view.bubble;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup whose content holds a BubbleLayout; {@link #showArrowTo} places it next to an anchor
 * view with the bubble's arrow pointing at it. Touching outside dismisses it.
 */
public class BubblePopupWindow extends PopupWindow {

    private final BubbleStyle mBubbleView;
    private int mMargin;

    public BubblePopupWindow(View contentView, BubbleStyle bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (bubbleView == null) {
            throw new NullPointerException("bubbleView == null");
        }
        mBubbleView = bubbleView;
        mMargin = (int) (8 * contentView.getResources().getDisplayMetrics().density);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setMargin(int margin) {
        mMargin = margin;
    }

    /**
     * Shows the popup beside the anchor: below it for an Up arrow, above it for Down, to its right
     * for Left and to its left for Right (None / Auto: below). The popup is kept on screen.
     */
    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction) {
        if (anchor == null) {
            return;
        }
        if (direction == null || direction == BubbleStyle.ArrowDirection.None
                || direction == BubbleStyle.ArrowDirection.Auto) {
            direction = BubbleStyle.ArrowDirection.Up;
        }
        mBubbleView.setArrowDirection(direction);
        mBubbleView.setArrowTo(anchor);

        View content = getContentView();
        DisplayMetrics metrics = anchor.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        content.measure(View.MeasureSpec.makeMeasureSpec(screenWidth - 2 * mMargin, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1],
                location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        int x;
        int y;
        switch (direction) {
            case Down:
                x = anchorRect.centerX() - width / 2;
                y = anchorRect.top - height;
                break;
            case Left:
                x = anchorRect.right;
                y = anchorRect.centerY() - height / 2;
                break;
            case Right:
                x = anchorRect.left - width;
                y = anchorRect.centerY() - height / 2;
                break;
            case Up:
            default:
                x = anchorRect.centerX() - width / 2;
                y = anchorRect.bottom;
                break;
        }
        x = Math.max(mMargin, Math.min(x, screenWidth - width - mMargin));
        y = Math.max(0, Math.min(y, screenHeight - height));
        if (isShowing()) {
            update(x, y, width, height);
        } else {
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
        mBubbleView.requestUpdateBubble();
    }
}
