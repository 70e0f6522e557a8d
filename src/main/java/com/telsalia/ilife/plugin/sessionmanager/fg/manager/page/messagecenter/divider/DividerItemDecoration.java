/*
 * Draws a divider drawable after each visible child of a RecyclerView and reserves the matching
 * gap around each item. The constructor loads the drawable and checks the orientation. onDraw then
 * picks drawVertical or drawHorizontal from mOrientation, and getItemOffsets leaves room at the
 * bottom or right of every item so that dividers do not overlap the next child. mDividerPadding
 * shortens each divider by the same amount at both ends.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.messagecenter.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.plugin.sessionmanager.R;

/**
 * Title: DividerItemDecoration
 * <p>
 * Description: RecyclerView 分割线
 * </p>
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The attribute order sets the index read from the TypedArray: listDivider sits at index 0.
     */
    public final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    public Drawable mDivider;
    public int mOrientation;
    public int mDividerPadding;

    /**
     * i must be HORIZONTAL_LIST or VERTICAL_LIST, or setOrientation throws
     * IllegalArgumentException. mDivider ends up holding the plugin's bg_divider_recyclerview
     * drawable.
     */
    public DividerItemDecoration(Context context, int i) {
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        mDivider = typedArray.getDrawable(0);
        mDivider = context.getDrawable(R.drawable.bg_divider_recyclerview);
        // Recycling returns the TypedArray to the system, so it must come after the read at index
        // 0.
        typedArray.recycle();
        setOrientation(i);
    }


    /**
     * The padding is set after this(...) runs, so it stays 0 on the two-argument path. It is in
     * the same pixel units as the drawing bounds.
     */
    public DividerItemDecoration(Context context, int i, int padding) {
        this(context, i);
        mDividerPadding = padding;
    }


    /**
     * @param orientation 分割线方向
     */
    public void setOrientation(int orientation) {
        // Only the values of the two constants are accepted.
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        // Any value other than VERTICAL_LIST draws horizontally, though setOrientation only lets 0
        // or 1 through.
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(canvas, recyclerView);
        } else {
            drawHorizontal(canvas, recyclerView);
        }
    }

    /**
     * draw 水平排列 分布坐标
     */
    public void drawHorizontal(Canvas canvas, RecyclerView recyclerView) {
        // In horizontal mode each divider is an upright bar. Here left and right hold its top and
        // bottom edges: a height of 200 with 10 padding top and bottom and mDividerPadding 5 spans
        // y 15 to 185.
        final int left = recyclerView.getPaddingTop() + mDividerPadding;
        final int right = recyclerView.getHeight() - recyclerView.getPaddingBottom() - mDividerPadding;

        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts just past the child's right margin. Its thickness is the drawable's
            // intrinsic height.
            final int left2 = child.getRight() + layoutParams.rightMargin;
            final int right2 = left2 + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left2, left, right2, right);
            mDivider.draw(canvas);
        }
    }

    /**
     * draw 垂直方向排列 分布坐标
     */
    public void drawVertical(Canvas canvas, RecyclerView recyclerView) {
        // For example, a width of 1080 with no list padding and mDividerPadding 16 gives a divider
        // from x 16 to x 1064.
        final int left = recyclerView.getPaddingLeft() + mDividerPadding;
        final int right = recyclerView.getWidth() - recyclerView.getPaddingRight() - mDividerPadding;

        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            new RecyclerView(recyclerView.getContext());
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider's top sits just below the child's bottom margin. The cast holds because
            // RecyclerView children carry RecyclerView.LayoutParams.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    /**
     * Every item, the last one included, gets the gap. The vertical gap uses the intrinsic height
     * and the horizontal gap uses the intrinsic width.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
