/*
 * Centres the text and its left compound drawable as one block inside the view. Before the normal
 * drawing, onDraw measures the text width, adds the drawable's intrinsic width and the compound
 * padding, and shifts the canvas right by half the unused width. Without a left drawable the view
 * draws unchanged.
 */
package com.tencent.qqpimsecure.plugin.account.account.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends AppCompatTextView {


    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Index 0 of the compound drawable array is the left drawable, so top, right and
            // bottom drawables play no part in the shift.
            Drawable drawable = drawables[0];
            if (drawable != null) {
                // 绘制内容的宽度 = 文字宽度 + 图片宽度 + 内容的间距
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawable.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Example: a view 300 px wide with text measuring 100, a 24 px drawable and 8 px
                // padding gives a body of 132 and a shift of (300 − 132) / 2 = 84 px. If the body
                // is wider than the view, the shift is negative.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
