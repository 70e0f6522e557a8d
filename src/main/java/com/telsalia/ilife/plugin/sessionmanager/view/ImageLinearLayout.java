/*
 * LinearLayout that draws itself and all its children mirrored left to right.
 */
package com.telsalia.ilife.plugin.sessionmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ImageLinearLayout extends LinearLayout {

    public ImageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLinearLayout(Context context) {
        super(context);
    }

    //水平镜像绘制
    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Scaling x by -1 around the horizontal center flips the picture; with width 200, x 0
        // lands at 200 and x 50 at 150.
        canvas.scale(-1, 1, getWidth() / 2, getHeight() / 2);
        super.draw(canvas);
        // Restoring the canvas keeps the flip from applying to anything the canvas draws
        // afterwards.
        canvas.restore();
    }
}
