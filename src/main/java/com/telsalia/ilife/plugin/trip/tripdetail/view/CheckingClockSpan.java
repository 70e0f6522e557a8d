/*
 * Replaces a text range with a pill: a rounded filled rectangle as tall as the line, a clock
 * drawable at its left edge, and the text in white after the icon. getSize tells the layout how
 * wide the span is, and draw fills that width starting at the given x. Both use the same sum of
 * text width, 8dp and icon width, so a change to one must be matched in the other.
 */
package com.telsalia.ilife.plugin.trip.tripdetail.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.util.DensityUtils;

import unnamed.AppContextAccess;

/**
 * Draws text on a rounded green background with a clock icon on its left.
 */
public class CheckingClockSpan extends ReplacementSpan {
    /**
     * Reused on every draw call to hold the background bounds for the current line.
     */
    public RectF rect = new RectF();
    /**
     * Loaded once in the constructor and read by both getSize and draw for its intrinsic size, so
     * it must resolve to a non-null drawable.
     */
    public Drawable clockDrawable;

    public CheckingClockSpan() {
        super();
        clockDrawable = ResUtil.getPluginDrawable(R.drawable.ic_clock);
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        rect.left = x;
        rect.top = top;
        // The text starts at the icon's right edge, so the extra 8dp becomes trailing room after
        // the text.
        rect.right = rect.left + measureText(paint, text, start, end)
                + DensityUtils.dp2px(AppContextAccess.getApplicationContext(), 8) + clockDrawable.getIntrinsicWidth();
        // Top and bottom come from the line, so the background fills the line's full height.
        rect.bottom = bottom;

        paint.setColor(Color.parseColor("#ff4fc480"));
        int radius = DensityUtils.dp2px(AppContextAccess.getApplicationContext(), 9);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setColor(Color.parseColor("#ffffff"));
        // center the clock icon vertically inside the background
        int clockTop = (int) (rect.top + (rect.bottom - rect.top - clockDrawable.getIntrinsicHeight())/2);
        // For top 0, bottom 40 and a 24px-high icon, clockTop is 8.
        clockDrawable.setBounds((int) rect.left, clockTop, (int) rect.left
                + clockDrawable.getIntrinsicWidth(), clockTop + clockDrawable.getIntrinsicHeight());
        clockDrawable.draw(canvas);
        // Drawn in the white set above, on baseline y.
        canvas.drawText(text, start, end, x + clockDrawable.getIntrinsicWidth(), y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // For text 40px wide, 8dp at density 2 (16px) and a 24px icon, this returns 80. fm is left
        // unchanged, so the line height stays the font's.
        return Math.round(paint.measureText(text, start, end)
                + DensityUtils.dp2px(AppContextAccess.getApplicationContext(), 8)) + clockDrawable.getIntrinsicWidth();
    }

}
