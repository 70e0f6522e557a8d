/*
 * A FrameLayout that gives each XML-inflated child layout params carrying an AutoLayoutInfo parsed
 * from that child's attributes. generateLayoutParams creates the params, whose constructor reads
 * the frame attributes first and the auto-layout ones second; the result is exposed through
 * getAutoLayoutInfo. Measuring is left to FrameLayout.
 */
package com.mpaas.mriver.integration.view.autolayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 自动适配屏幕的FrameLayout
 */
public class AutoLayoutFrameLayout extends FrameLayout implements AutoLayoutViewGroup {

    public AutoLayoutFrameLayout(Context context) {
        super(context);
    }

    public AutoLayoutFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLayoutFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public AutoLayoutFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This only delegates; nothing here applies the stored info during measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // A layout-editor preview gets plain frame params, which skips auto-layout parsing.
        if (!isInEditMode()) {
            return new AutoLayoutParams(getContext(), attrs);
        }
        return super.generateLayoutParams(attrs);
    }
    
    /**
     * 可以根据业务自己定制的LayoutParams，在这里区别于{@link ViewGroup.LayoutParams},
     * 自定义布局属性{@link AttrsConst}
     */
    public class AutoLayoutParams extends FrameLayout.LayoutParams implements AutoAttrLayoutParams {
    	
        /**
         * Built once per inflated child. The class is an inner, non-static class, so each instance
         * keeps a reference to the enclosing layout.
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
