/*
 * Draws a white outline around its text by keeping a detached second TextView, built from the same
 * attributes and painted in stroke style, and drawing it underneath its own text. Text, layout
 * params, measure and layout are mirrored onto that copy so both render in the same place.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 渲染描边效果的TextView
 */
public class StrokeTextView extends AppCompatTextView {
    public TextView borderText = null;

    public StrokeTextView(Context context) {
        super(context);
        borderText = new TextView(context);
        init();
    }

    public void init() {
        TextPaint tp = borderText.getPaint();
        // The 6 px stroke is centred on the glyph edges, so about 3 px shows outside the fill
        // drawn on top.
        tp.setStrokeWidth(6);
        tp.setStyle(Paint.Style.STROKE);
        borderText.setTextColor(Color.WHITE);
        // Gravity is copied only once, at construction.
        borderText.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Syncs the outline's text before drawing, then draws the outline first so the normal text
        // covers its inner half.
        CharSequence tt = borderText.getText();
        if (tt == null || !tt.equals(this.getText())) {
            borderText.setText(getText());
        }
        borderText.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        borderText.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence tt = borderText.getText();
        if (tt == null || !tt.equals(this.getText())) {
            borderText.setText(getText());
            // The text changed since the last pass, so a redraw is requested.
            this.postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        borderText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        borderText.setLayoutParams(params);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderText = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderText = new TextView(context, attrs, defStyle);
        init();
    }

}
