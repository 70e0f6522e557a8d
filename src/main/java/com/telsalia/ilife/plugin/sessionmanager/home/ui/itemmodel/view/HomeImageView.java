/*
 * ImageView whose height is always 0.47 of the width it is offered, whatever height its parent
 * asks for.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class HomeImageView extends ImageView {



    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Only the size part of the width spec is used and the height spec is ignored; a 1000 px
        // width gives 470 px, rounded to the nearest pixel.
        int width= MeasureSpec.getSize(widthSpec);
        double height=width*0.47;
        setMeasuredDimension(width, (int) Math.round(height));
    }

    public HomeImageView(Context context) {
        super(context);
    }

    public HomeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
