/*
 * A ScrollView whose height can be capped by the maxHeight attribute, read once in the constructor
 * as a pixel dimension. onMeasure passes that cap to the superclass as an AT_MOST height spec.
 */
package com.telsalia.uilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.telsalia.uilib.R;

/**
 * 描述：自定义高度ScrollView
 */
public class MaxHeightScrollView extends ScrollView {
    public int mMaxHeight;
    public static final int DEFAULT_MAX_HEIGHT = -1;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);

        // -1 marks that there is no cap, and the parent's height spec is then used unchanged.
        mMaxHeight = (int) typedArray.getDimension(R.styleable.MaxHeightScrollView_maxHeight, DEFAULT_MAX_HEIGHT);

        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mMaxHeight == DEFAULT_MAX_HEIGHT) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {

            // AT_MOST lets shorter content wrap while taller content is held to the cap; for
            // example, 500 px of content under a 300 px cap measures 300 px and scrolls.
            int heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightSpec);
        }
    }
}
