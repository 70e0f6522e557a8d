package com.telsalia.android.recreation.mvp.view.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Change the layout
 */
public abstract class SpacesItemDecorationEntrust {
    /**
     * Stays null when dividerColor is 0, and subclasses then draw nothing.
     */
    public Drawable mDivider;
    /**
     * Gap sizes in pixels. They are used both as item offsets and as divider thickness.
     */
    public int leftRight;
    public int topBottom;

    public SpacesItemDecorationEntrust(int leftRight, int topBottom, int dividerColor) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        // A colour of 0 means no divider, so a fully transparent colour can never be drawn.
        if (dividerColor != 0) {
            mDivider = new ColorDrawable(dividerColor);
        }
    }

    /**
     * @param outRect recyclerView中每个条目的偏移量
     * @param view
     * @param parent
     * @param state
     * @see RecyclerView.ItemDecoration#getItemOffsets(Rect, View, RecyclerView, RecyclerView.State)
     */
    public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

    /**
     * @param c
     * @param parent
     * @param state
     * @see RecyclerView.ItemDecoration#onDraw(Canvas, RecyclerView, RecyclerView.State)
     */
    public abstract void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state);

}
