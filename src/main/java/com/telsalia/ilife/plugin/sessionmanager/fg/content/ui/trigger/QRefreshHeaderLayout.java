/*
 * Holds one child that may be taller than itself and pins that child's bottom edge to its own
 * bottom, so only the lower part of the child shows. onMeasure sizes the first child at its
 * natural height, and super.onMeasure sizes this layout from the incoming specs. onLayout then
 * shifts the child up by the difference in height. Children after the first are neither measured
 * nor laid out.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class QRefreshHeaderLayout extends ViewGroup {
    public QRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public QRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRefreshHeaderLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * These three overrides give children's generated params the margin-capable LayoutParams type
     * below. Both measureChildWithMargins and the MarginLayoutParams cast in layoutChildren depend
     * on that type.
     */
    @Override
    protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateLayoutParams(
            android.view.ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            // An UNSPECIFIED height lets the child take its full content height, whatever this
            // layout's own height is.
            final int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measureChildWithMargins(getChildAt(0), widthMeasureSpec, 0, heightSpec, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();

        if (getChildCount() > 0) {
            View child = getChildAt(0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            final int childLeft = paddingLeft + params.leftMargin;
            // align the child's bottom with this layout's bottom
            final int childTop = paddingTop + params.topMargin - (childHeight - height);
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
    
   
}
