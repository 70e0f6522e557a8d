/*
 * A RelativeLayout that attaches an AutoLayoutInfo to every XML-inflated child through its own
 * params class. generateLayoutParams creates those params, whose constructor reads the
 * relative-position rules and then parses the auto-layout attributes from the same set. Callers
 * reach the info via getAutoLayoutInfo, and measurement stays with RelativeLayout.
 */
package com.mpaas.mriver.integration.view.autolayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 自动适配屏幕的RelativeLayout
 */

public class AutoLayoutRelativeLayout extends RelativeLayout implements AutoLayoutViewGroup {

    public AutoLayoutRelativeLayout(Context context) {
        super(context);
    }

    public AutoLayoutRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLayoutRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public AutoLayoutRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only delegates, so the measured size of a child is not changed here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // During layout-editor preview the framework's own params are returned and auto-layout
        // parsing is skipped.
        if (!isInEditMode()) {
            return new AutoLayoutParams(getContext(), attrs);
        }
        return super.generateLayoutParams(attrs);
    }

    /**
     * 可以根据业务自己定制的LayoutParams，在这里区别于{@link ViewGroup.LayoutParams},
     * 自定义布局属性{@link AttrsConst}
     */
    public class AutoLayoutParams extends RelativeLayout.LayoutParams implements AutoAttrLayoutParams {
    	
        /**
         * Parsed once from the child's XML attributes. The enclosing layout is referenced because
         * this is an inner class.
         */
        public AutoLayoutInfo mInfo;
        
        
        public AutoLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // This runs after the superclass constructor has read the rules, so both views of the
            // attribute set are ready when the params are used.
            this.mInfo = AutoLayoutInfo.generateAutoLayoutInfo(context, attrs);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return mInfo;
        }
    }
}
