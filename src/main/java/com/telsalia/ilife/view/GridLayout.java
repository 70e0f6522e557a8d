/*
 * Lays out adapter-built children in a grid with a fixed column count inside a FrameLayout, by
 * turning each child's grid position into left and top margins. setAdapter creates one child per
 * item, stores the item index in its layout params and routes clicks to the item listener.
 * onMeasure measures the first child, splits the leftover width into equal horizontal gaps and
 * writes margins for all children before FrameLayout measures them. Every cell is placed using the
 * first child's measured size.
 */
package com.telsalia.ilife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GridLayout extends FrameLayout {


    /**
     * Adapter whose views are currently added; null when the grid is empty.
     */
    public Adapter mAdapter;
    public OnItemClickListener mOnItemClickListener;
    /**
     * Columns per row, 4 by default; it also drives the gap calculation in onMeasure.
     */
    public int mColumnNum = 4;
    /**
     * Pixels between rows, read at the next measure pass after setVerticalGap.
     */
    public int mVerticalGap;

    public GridLayout(@NonNull Context context) {
        super(context);
    }

    public GridLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = null;
        int itemW = 0;
        int itemH = 0;
        int childCount = this.getChildCount();
        int gap = 0;
        if (childCount > 0) {
            view = this.getChildAt(0);
            // Only the first child is measured here to get the cell size shared by all cells.
            measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, 0);
            itemW = view.getMeasuredWidth();
            itemH = view.getMeasuredHeight();
            int width = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();

            // Leftover width is spread between columns: 400 px inside padding with four 80 px
            // items gives (400 - 320) / 3 = 26, rounded down by integer division.
            gap = (width - mColumnNum * itemW) / (mColumnNum - 1);
        }


        for (int i = 0; i < childCount; i++) {
            view = this.getChildAt(i);

            // The cast needs each child to carry this class's LayoutParams, which setAdapter
            // supplies.
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            int position = lp.position;
            // Position 5 with 4 columns lands in column 1, so its left margin is 1 * (itemW +
            // gap); with 80 and 26 that is 106.
            lp.leftMargin = position % mColumnNum * (itemW + gap);

            // Rows step by itemH plus mVerticalGap.
            lp.topMargin = position / mColumnNum * (itemH + mVerticalGap);
            view.setLayoutParams(lp);
        }

        // FrameLayout then measures the children with the margins just written, which places each
        // one in its cell.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAdapter(Adapter adapter) {
        // A null adapter removes the children only when an adapter was set before.
        if (adapter == null) {
            if (mAdapter != null) {
                removeAllViews();
            }
            mAdapter = null;
            return;
        }


        // Passing the same adapter again does not rebuild the children, so changes in its data are
        // not read.
        if (adapter == mAdapter) {
            return;
        }

        if (mAdapter != null) {
            removeAllViews();
        }
        this.mAdapter = adapter;


        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // A null convertView makes the adapter build a fresh view for every item.
            View childView = mAdapter.getView(i, null, this);

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.position = i;

            addView(childView, layoutParams);

            // Captured index so each click reports its own item position.
            final int position = i;
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(GridLayout.this, childView, position);
                    }
                }
            });
        }
    }

    public void setVerticalGap(int verticalGap) {
        mVerticalGap = verticalGap;
    }

    public interface OnItemClickListener {
        void onItemClick(View parent, View view, int position);
    }


    /**
     * Layout params that also carry the child's index in the adapter, from which onMeasure derives
     * row and column.
     */
    public class LayoutParams extends FrameLayout.LayoutParams {

        public int position;

        public LayoutParams(@NonNull Context c, @Nullable AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(@NonNull ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(@NonNull ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(@NonNull FrameLayout.LayoutParams source) {
            super(source);
        }
    }
}
