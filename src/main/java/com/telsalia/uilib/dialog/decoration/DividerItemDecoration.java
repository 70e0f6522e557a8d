package com.telsalia.uilib.dialog.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin divider lines between the rows of a list (below each row, or right of each column for a
 * horizontal list). The line can be inset at both ends, and the last row can go without one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int DIVIDER_COLOR = 0xFFEBEDF0;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mOrientation;
    private final int mDividerSize;
    private final int mInset;
    private final boolean mLastHasDivider;

    /**
     * @param lastHasDivider whether the last row also gets a divider
     */
    public DividerItemDecoration(Context context, int orientation, boolean lastHasDivider) {
        this(context, orientation, 0, lastHasDivider);
    }

    /**
     * @param inset px left free at both ends of each line
     */
    public DividerItemDecoration(Context context, int orientation, int inset) {
        this(context, orientation, inset, false);
    }

    private DividerItemDecoration(Context context, int orientation, int inset, boolean lastHasDivider) {
        mOrientation = orientation;
        mInset = inset;
        mLastHasDivider = lastHasDivider;
        mDividerSize = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f));
        mPaint.setColor(DIVIDER_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private boolean isVertical() {
        return mOrientation != LinearLayoutManager.HORIZONTAL;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        if (mLastHasDivider) {
            return true;
        }
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        return position != RecyclerView.NO_POSITION && position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (isVertical()) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (isVertical()) {
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft() + mInset, top,
                        parent.getWidth() - parent.getPaddingRight() - mInset, top + mDividerSize, mPaint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop() + mInset, left + mDividerSize,
                        parent.getHeight() - parent.getPaddingBottom() - mInset, mPaint);
            }
        }
    }
}
