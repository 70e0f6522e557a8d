/*
 * A GridView that measures itself tall enough for every row and, on API 11 and above, draws 1dp
 * light-gray grid lines over its cells after they are drawn. Each cell except the last in its row
 * gets a line on its right edge, and each cell outside the last row gets a line along its bottom.
 */
package com.tencent.qqpimsecure.plugin.permissionguide.fg.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import pelmelix.common.utils.SDKUtil;

import unnamed.DisplayUtils;

public class GuidePageExtContentView extends GridView {

    public GuidePageExtContentView(Context context) {
        super(context);
    }

    public GuidePageExtContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuidePageExtContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with the largest AT_MOST height so that all rows are laid out
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        // With AT_MOST at that size, the grid reports its full content height, so it never needs
        // to scroll itself.
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    @Override
    @TargetApi(11)
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the lines sit on top of them.
        super.dispatchDraw(canvas);
        if (SDKUtil.getSDKVersion() >= 11) {
            int columns = getNumColumns();
            int childCount = getChildCount();
            Paint linePaint = new Paint();
            linePaint.setStrokeWidth(DisplayUtils.dip2px(getContext(), 1.0F));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(0xffeeeeee);
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if ((i + 1) % columns == 0) {
                    // A bottom line is drawn only when (row + 1) < (childCount + columns - 1) / columns.
                    // With 3 columns and 6 cells, 8 / 3 = 2, so row 0 gets a bottom line and row 1
                    // does not.
                    if ((i / columns) + 1 < (childCount + columns - 1) / columns) {
                        canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(),
                                linePaint);
                    }
                } else {
                    // Example: with 3 columns and 7 cells there are (7 + 2) / 3 = 3 rows; cell 6
                    // is not a row end, so it gets a right line, but row 2 is the last, so it gets
                    // no bottom line.
                    canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), linePaint);
                    if ((i / columns) + 1 < (childCount + columns - 1) / columns) {
                        canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(),
                                linePaint);
                    }
                }
            }
        }
    }
}
