/*
 * An image view drawn through a rounded clip. onDraw clips the canvas to a rounded rectangle the
 * size of the view before the image is drawn, and onMeasure takes both spec sizes as they are.
 */
package com.telsalia.uilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsalia.uilib.utils.UIUtil;

/**
 * 类说明：设置圆角属性操作
 */
public class CornerImageView extends AppCompatImageView {
    public static final int DEFAULT_REDIUS = 4;
    public int mRedius = 4;
    /**
     * Eight values form x/y radius pairs for the top-left, top-right, bottom-right and bottom-left
     * corners, so only the top corners are rounded, by 4 dp. The array is built once at
     * construction from mRedius, so later changes to mRedius do not affect it.
     */
    public float[] rediusArray = {UIUtil.dp2px(mRedius), UIUtil.dp2px(mRedius), UIUtil.dp2px(mRedius), UIUtil.dp2px(mRedius), 0,0,0,0};
    public CornerImageView(Context context) {
        this(context,null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        path.addRoundRect(new RectF(0, 0, w, h), rediusArray, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mwidthMeasureSpec = widthMeasureSpec;
        int mheightMeasureSpec = heightMeasureSpec;
        setMeasuredDimension(MeasureSpec.getSize(mwidthMeasureSpec), MeasureSpec.getSize(mheightMeasureSpec));
    }
}
