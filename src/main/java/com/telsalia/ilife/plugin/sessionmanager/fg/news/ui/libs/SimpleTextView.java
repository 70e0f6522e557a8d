/*
 * Text view that draws a pre-built StaticLayout instead of a full TextView. It can cap the text at
 * a line count and wrap it at a fixed or measured width. Text enters through setText: from a
 * String it is laid out with the lazily created mTextPaint, or a caller-built StaticLayout is
 * adopted as is. When the line count changes, the view's LayoutParams height is set to the layout
 * height. Otherwise only a redraw is requested. Paint setters only affect layouts built
 * afterwards.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.news.ui.libs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.ilife.plugin.sessionmanager.R;

import unnamed.DisplayUtils;
import unnamed.Logger;

/**
 * <strong>支持给定的行数驻留和包含width属性的文本控件</strong>
 */
public class SimpleTextView extends View {

    /**
     * Values of 0 or below disable the line limit.
     */
    private int mMaxLines = -1;
    private TextPaint mTextPaint = null;
    /**
     * The layout is the only thing onDraw paints. lineCount caches its line count so that the
     * LayoutParams are updated only when that count changes.
     */
    private StaticLayout layout = null;
    private int lineCount = 0;

    // 不大于0时使用控件自身宽度
    private int mWidth = -1;

    public SimpleTextView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        initConfigs(attrs);
    }

    public SimpleTextView(Context context) {
        this(context, null);
    }

    public SimpleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @SuppressWarnings("deprecation")
    protected void initConfigs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray tp = getContext().obtainStyledAttributes(attrs, R.styleable.SimpleTextView);
            try {
                mMaxLines = tp.getInt(R.styleable.SimpleTextView_maxLines, -1);
                // The paint is created only if a colour or size attribute is present. If it is
                // absent, ensurePaint creates it later with Paint defaults.
                if (tp.hasValue(R.styleable.SimpleTextView_textColor) || tp.hasValue(R.styleable.SimpleTextView_textSize)) {
                    float textSize = tp.getDimension(R.styleable.SimpleTextView_textSize, DisplayUtils.dip2px(getContext(), 16.0f));
                    int textColor = tp.getColor(R.styleable.SimpleTextView_textColor, 0xff4d4d4d);
                    ensurePaint();
                    setTextSize(textSize);
                    setTextColor(textColor);
                }
            } finally {
                tp.recycle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw time is logged on every frame, converted from nanoseconds to whole milliseconds.
        long st = System.nanoTime();
        if (layout != null) {
            layout.draw(canvas);
        }
        Logger.i("SimpleTextView", "draw text, cost time = " + ((System.nanoTime() - st) / 1000000));
    }

    public SimpleTextView setText(String text) {
        ensurePaint();
        // Line breaks depend on getViewWidth at this moment. A later setWidth or size change does
        // not re-wrap the text until setText is called again.
        layout = new StaticLayout(text, mTextPaint, getViewWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
        int lc = layout.getLineCount();
        if (mMaxLines > 0 && lc > mMaxLines) {
            lc = mMaxLines;
            int truncateIdx = layout.getLineStart(mMaxLines);
            text = text.substring(0, text.charAt(truncateIdx - 1) == '\n' ? truncateIdx - 1 : truncateIdx);
            layout = new StaticLayout(text, mTextPaint, getViewWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
        }

        if (lc != lineCount) {
            lineCount = lc;
            // getLayoutParams must be non-null here, so the view needs to be attached to a parent
            // with params before the line count first changes.
            if (lineCount > 0) {
                ViewGroup.LayoutParams p = this.getLayoutParams();
                p.height = layout.getHeight();
                this.setLayoutParams(p);
            } else {
                this.invalidate();
            }
        } else {
            this.invalidate();
        }
        return this;
    }

    public SimpleTextView setText(StaticLayout layout) {
        setText(layout, false);
        return this;
    }

    /**
     * Adopts the caller's layout without copying it. A null layout clears the drawn text and
     * triggers neither a relayout nor an invalidate.
     */
    public SimpleTextView setText(StaticLayout rLayout, boolean adjustWith) {
        layout = rLayout;
        if (layout != null) {
            int lc = layout.getLineCount();
            if (lc != lineCount) {
                lineCount = lc;
                // changeSize works as a flag: either a width or a height update means one
                // setLayoutParams call covers both.
                int changeSize = 0;
                ViewGroup.LayoutParams p = this.getLayoutParams();
                if (adjustWith && mWidth != layout.getWidth()) {
                    mWidth = layout.getWidth();
                    p.width = mWidth;
                    changeSize |= 1;
                }

                if (lineCount > 0) {
                    p.height = layout.getHeight();
                    changeSize |= 1;
                }

                if (changeSize > 0) {
                    this.setLayoutParams(p);
                } else {
                    invalidate();
                }
            } else {
                // With an unchanged line count the height is not recomputed. Only adopting a new
                // width causes a relayout.
                if (adjustWith && mWidth != layout.getWidth()) {
                    ViewGroup.LayoutParams p = this.getLayoutParams();
                    mWidth = layout.getWidth();
                    p.width = mWidth;
                    this.setLayoutParams(p);
                } else {
                    invalidate();
                }
            }
        }
        return this;
    }

    public int getHeigth() {
        if (layout != null) {
            return layout.getHeight();
        }
        return 0;
    }

    public SimpleTextView setTextColor(int color) {
        ensurePaint();
        mTextPaint.setColor(color);
        return this;
    }

    /**
     * Changing the size does not re-wrap an existing layout, because its line breaks were fixed
     * when it was built.
     */
    public SimpleTextView setTextSize(float size) {
        ensurePaint();
        mTextPaint.setTextSize(size);
        return this;
    }

    public SimpleTextView setTextAlign(Paint.Align align) {
        ensurePaint();
        mTextPaint.setTextAlign(align);
        return this;
    }

    public SimpleTextView setWidth(int width) {
        mWidth = width;
        return this;
    }

    public int getViewWidth() {
        // Falls back to the measured width, which is 0 before the first layout pass.
        if (mWidth <= 0) {
            return getWidth();
        }
        return mWidth;
    }

    private void ensurePaint() {
        if (mTextPaint == null) {
            mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * No enabled state is kept. Both setDisable and setEnable only recolour the current text, and
     * they do nothing when no layout exists.
     */
    public void setDisable(int unableTextColor) {
        applyTextColor(unableTextColor);
    }

    public void setEnable(int ableTextColor) {
        applyTextColor(ableTextColor);
    }

    private void applyTextColor(int color) {
        if (layout != null) {
            // For layouts built by setText(String) this is mTextPaint itself, so the new colour
            // also applies to text set later.
            TextPaint paint = layout.getPaint();
            paint.setColor(color);
            CharSequence text = layout.getText();
            int width = layout.getWidth();
            Layout.Alignment alignment = layout.getAlignment();
            // The rebuild keeps text, width and alignment but always uses spacing 1.0/0 and no
            // font padding, whatever the source layout used.
            layout = new StaticLayout(text, paint, width, alignment, 1.0f, 0, false);
            invalidate();
        }
    }
}
