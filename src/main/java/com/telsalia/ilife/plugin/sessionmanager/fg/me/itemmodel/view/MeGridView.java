/*
 * A GridView that measures itself tall enough for all of its rows and drops every touch event, so
 * it can sit inside a scrolling parent without scrolling or reacting on its own.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MeGridView extends GridView {

    public MeGridView(Context context) {
        super(context);
    }

    public MeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MeGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced by AT_MOST with a very large size, so the grid measures its
        // full content height. The shift right by two keeps the size clear of the top two bits,
        // which MeasureSpec uses for the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false stops each touch event here, so neither the grid nor its items receive
        // clicks or scrolls.
        return false;
    }
}
