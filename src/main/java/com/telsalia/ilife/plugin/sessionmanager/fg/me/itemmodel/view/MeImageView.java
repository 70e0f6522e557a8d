/*
 * An ImageView whose height is always 0.37 times its measured width, whatever height the parent
 * offers.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * 高度按宽度的 0.37 倍测量
 *
 */
@SuppressLint(value = "AppCompatCustomView")
public class MeImageView extends ImageView {
    public MeImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size part of the width spec is used. Its mode is ignored, so for an UNSPECIFIED
        // spec whatever size it carries is taken as is.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1000 px gives Math.round(370.0) = 370 px height. The drawable's own size
        // and the height spec play no part in the result.
        setMeasuredDimension(width, (int) Math.round(width * 0.37));
    }

    public MeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
