/*
 * A TextureView that, once given a width-to-height ratio, measures itself to the largest size of
 * that ratio that fits the space it is offered. With no ratio set it takes the full offered size.
 * setAspectRatio stores the ratio and requests a new layout so that onMeasure applies it.
 */
package com.telsalia.ilife.plugin.cloudface.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * @Description: 可以设置宽高比例的TextureView
 */
public class AutoFitTextureView extends TextureView {

    /**
     * 比例的width值
     */
    public int mRatioWidth = 0;
    /**
     * 比例的height值
     */
    public int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // A zero in either part means no ratio is set, and this check also keeps the divisions
        // below from dividing by zero.
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // 在给定的宽高范围内，按比例取最大的尺寸
            if (width < height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
            }
        }
    }

    /**
     * 设置比例
     *
     * @param ratioWidth  比例的width
     * @param ratioHeight 比例的height
     */
    public void setAspectRatio(int ratioWidth, int ratioHeight) {
        // Zero passes this check, and it turns the ratio off.
        if (ratioWidth < 0 || ratioHeight < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = ratioWidth;
        mRatioHeight = ratioHeight;
        requestLayout();
    }
}
