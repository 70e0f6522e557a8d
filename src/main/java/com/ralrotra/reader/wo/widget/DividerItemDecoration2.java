/*
 * Draws divider strips around RecyclerView items and reserves space for them. The divider drawable
 * is read from the theme's list divider attribute. getItemOffsets asks isLastRow and isLastColumn,
 * which check the layout manager type and orientation, whether each item gets space on its right,
 * its bottom or both. onDraw paints a strip below and to the right of every visible child. It adds
 * a top strip for children that i / spanCount places in row zero, and a left strip for children
 * that i % spanCount places at the start of a row. getSpanCount2 supplies spanCount and returns -1
 * for layout managers that are not grid-based.
 */
package com.ralrotra.reader.wo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * Attribute list passed to obtainStyledAttributes; index 0 of the returned array holds the
     * theme's listDivider drawable.
     */
    public static final int[] DIVIDER_ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Shared by drawing and offsets: its intrinsic width sizes vertical strips and right offsets,
     * its intrinsic height sizes horizontal strips and bottom offsets.
     */
    public Drawable divider;

    public DividerItemDecoration2(Context context) {
        // Resolves the attribute against the context's current theme; the TypedArray must be
        // recycled once the drawable has been read.
        final TypedArray typedArray = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    /**
     * Returns the span count of a GridLayoutManager or StaggeredGridLayoutManager, or -1 for any
     * other layout manager or none.
     */
    private int getSpanCount2(RecyclerView recyclerView) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        //判断是否属于网格格式
        if (layoutManager instanceof GridLayoutManager) {
            //如果是 获取列数
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            //判断是否是瀑布流
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Item decorations draw in onDraw before the children, so the strips sit behind item content;
     * horizontal strips are drawn first, then vertical ones.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        //得到孩子的个数
        int childCount = parent.getChildCount();
        // Rows are judged from the visible child index i, not the adapter position, so the top
        // strip follows whichever children are currently laid out first.
        int spanCount = getSpanCount2(parent);

        //每一个view进行画线
        for (int i = 0; i < childCount; i++) {
            //获得子view
            final View child = parent.getChildAt(i);
            //拿到子view的Margin相关参数
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //获取 left right，right 额外加上分割线的宽度
            final int left = child.getLeft() - params.leftMargin;
            // Extending right by the divider width makes the horizontal strip also cover the
            // corner where it meets the vertical strip to the right of this child.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            //判断当前是 第一行  还是其它
            if (i / spanCount == 0) {
                //第一行需要绘制顶部的绘制
                final int top = 0;
                // The top strip is pinned to y = 0 of the RecyclerView, not to the child's own top
                // edge.
                final int bottom = top + divider.getIntrinsicHeight();

                //设置距离
                divider.setBounds(left, top, right, bottom);
                //绘制
                divider.draw(c);


                //绘制正常的底部
                final int top2 = child.getBottom() + params.bottomMargin;
                final int bottom2 = top2 + divider.getIntrinsicHeight();

                //设置距离
                divider.setBounds(left, top2, right, bottom2);
                //绘制
                divider.draw(c);

            } else {
                final int top2 = child.getBottom() + params.bottomMargin;
                final int bottom2 = top2 + divider.getIntrinsicHeight();

                //设置距离
                divider.setBounds(left, top2, right, bottom2);
                //绘制
                divider.draw(c);
            }
        }

    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        //得到孩子的个数
        final int childCount = parent.getChildCount();
        // Columns use i % spanCount, so with 3 spans the children at indexes 0, 3 and 6 also get a
        // left strip at x = 0.
        int spanCount = getSpanCount2(parent);
        //每一个view进行画线
        for (int i = 0; i < childCount; i++) {
            //获得子view
            final View child = parent.getChildAt(i);
            //拿到子view的Margin相关参数
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //获取 top bottom
            final int top = child.getTop() - params.topMargin;
            // Vertical strips cover the child's full height including margins but, unlike the
            // horizontal ones, are not lengthened by the divider size.
            final int bottom = child.getBottom() + params.bottomMargin;

            //判断当前是 第一列  还是其它
            if (i % spanCount == 0) {
                //第一列需要绘制最左边的绘制
                final int left = 0;
                final int right = left + divider.getIntrinsicWidth();

                //设置距离
                divider.setBounds(left, top, right, bottom);
                //绘制
                divider.draw(c);


                //绘制正常的右边
                final int left2 = child.getRight() + params.rightMargin;
                final int right2 = left2 + divider.getIntrinsicWidth();

                //设置距离
                divider.setBounds(left2, top, right2, bottom);
                //绘制
                divider.draw(c);


            } else {
                final int left2 = child.getRight() + params.rightMargin;
                final int right2 = left2 + divider.getIntrinsicWidth();

                //设置距离
                divider.setBounds(left2, top, right2, bottom);
                //绘制
                divider.draw(c);
            }
        }
    }

    /*
     *  回调方法 为每个条目设置边框偏移
     *  outRect 的四个属性对应 left top right bottom (左上右下)
     *  set方法的四个参数分别设置这四个属性  单位 -> 像素  px
     * */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        //获取列数 非网格布局时为 -1
        int spanCount = getSpanCount2(parent);
        //得到总的item条数
        int childCount = parent.getAdapter().getItemCount();

        //设置边框大小
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {
            //如果是最后一行  则不需要绘制底部
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount)) {
            //如果是最后一列，则不需要绘制右边
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            //绘制右边与底部
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }

    }

    /**
     *  判断是否是最后一列
     * @param parent RecyclerView
     * @param pos 当前下标
     * @param spanCount 列数
     * @param childCount 总个数
     * @return 是否最后一列
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Grid layouts never count as last column, and isLastRow also returns false for them, so
        // every grid item reserves both right and bottom space.
        if ((layoutManager instanceof GridLayoutManager)) {
            return false;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // In vertical staggered grids spans run across, so with 3 spans positions 2, 5 and 8
            // satisfy (pos + 1) % 3 == 0.
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                //如果是最后一列，则不需要绘制右边
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                //如果是最后一列，则不需要绘制右边
                childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                if (pos >= childCount) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     *  判断是否是最后一行
     * @param parent RecyclerView
     * @param pos 当前下标
     * @param spanCount 列数
     * @param childCount 总个数
     * @return 是否是最后一行
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        // getItemOffsets calls this before isLastColumn, so an item matching both keeps its right
        // offset and drops its bottom one.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only a StaggeredGridLayoutManager can produce true; grid, linear and absent layout
        // managers fall through to false.
        if (!(layoutManager instanceof GridLayoutManager)) {
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    //如果是最后一行 则不需要绘制底部
                    childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                    // With 10 items and span 3 the limit is 9. With exactly 9 items the limit is
                    // 6, so positions 6 to 8 match.
                    if (pos >= childCount)
                        return true;
                } else {
                    //如果是最后一行 则不需要绘制底部
                    if ((pos + 1) % spanCount == 0) {
                        // In horizontal staggered grids each span is a row, so the position that
                        // completes a span group lies on the last row.
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
