// Stand-in for the SE map SDK's bubble layout (not served here): a RelativeLayout that keeps its arrow offset.
package com.se.semapsdk.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BubbleRelativeLayout extends RelativeLayout {
    private String arrowOffset;

    public BubbleRelativeLayout(Context context) { super(context); }
    public BubbleRelativeLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    public BubbleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setArrowOffset(String arrowOffset) {
        this.arrowOffset = arrowOffset;
        invalidate();
    }

    public String getArrowOffset() { return arrowOffset; }
}
