/*
 * A LinearLayout whose XML-inflated children get AutoLayoutParams, which combine the normal linear
 * attributes such as weight with an AutoLayoutInfo parsed from the same attribute set. The info is
 * reached through getAutoLayoutInfo, and measuring stays with LinearLayout.
 */
package com.mpaas.mriver.integration.view.autolayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 自动适配屏幕的LinearLayout
 *
 */
public class AutoLayoutLinearLayout extends LinearLayout implements AutoLayoutViewGroup {

    public AutoLayoutLinearLayout(Context context) {
        super(context);
    }

    public AutoLayoutLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLayoutLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public AutoLayoutLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Plain delegation; the children's stored info is not applied here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Outside editor preview each child gets auto params. In preview, parsing is skipped and
        // the standard linear params are returned.
        if (!isInEditMode()) {
            return new AutoLayoutParams(getContext(), attrs);
        }
        return super.generateLayoutParams(attrs);
    }
    
    public class AutoLayoutParams extends LinearLayout.LayoutParams implements AutoAttrLayoutParams {
        /**
         * Created once when the child's params are inflated. The inner class keeps a reference to
         * the enclosing layout.
         */
        public AutoLayoutInfo mInfo;
        public AutoLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.mInfo = AutoLayoutInfo.generateAutoLayoutInfo(context, attrs);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return mInfo;
        }
    }
}
