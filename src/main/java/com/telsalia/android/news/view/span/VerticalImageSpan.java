/*
 * Draws an ImageSpan's drawable vertically centred on the text line rather than sitting on the
 * baseline. It does this by translating the canvas before drawing and restoring it afterwards.
 */
package com.telsalia.android.news.view.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text line's midpoint is y plus the average of ascent and descent, where ascent is
        // negative. Half the drawable height is then subtracted. Example: y=100, ascent=-30,
        // descent=10 gives a midpoint of 90; a 20px-high drawable gets transY=80 and spans 80 to
        // 100.
        int transY = (y + y + fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom/2;
        canvas.save();
        canvas.translate(0, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
