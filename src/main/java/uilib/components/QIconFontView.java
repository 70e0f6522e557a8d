/*
 * An image view that, while it has no drawable, draws a text string (such as an icon-font glyph)
 * centred with its own Paint. Text, size and colour come from custom-namespace XML attributes or
 * from setters. Setting a real image clears the text, and setting text clears the image. onMeasure
 * either sizes the view around the text or, when no size was given, scales the text to the view,
 * and then stores the drawing origin that onDraw uses.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import unnamed.DisplayUtils;

public class QIconFontView extends QImageView {
    private String mText;
    private int    mSize = 58;
    private int    mColor;
    private Paint  mPaint;
    private float  textX;
    private float  textY;
    /**
     * Once true, onMeasure keeps mSize instead of fitting the text to the view.
     */
    private boolean textSizeSet = false;

    private Context mContext;

    public QIconFontView(Context context)
    {
        super(context);
        this.mContext = context;
    }

    public QIconFontView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;

        // Only a resource reference yields a positive id; absent or literal values give 0 and
        // leave mText null.
        int textl = attrs.getAttributeResourceValue("com.tencent.qqpimsecure", "text", 0);
        if (textl>0)
        {
            mText = mContext.getString(textl);
        }

        String size = attrs.getAttributeValue("com.tencent.qqpimsecure", "textSize");
        if (!TextUtils.isEmpty(size))
        {
            // dip, dp and sp are all converted with dip2px, so sp ignores font scale. The number
            // may be fractional, such as "12.5dp".
            int i;
            if ((i = size.indexOf("dip")) >= 0)
            {
                mSize = DisplayUtils.dip2px(context, Float.parseFloat(size.substring(0, i)));
            } else if ((i = size.indexOf("dp")) >= 0)
            {
                mSize = DisplayUtils.dip2px(context, Float.parseFloat(size.substring(0, i)));
            } else if ((i = size.indexOf("sp")) >= 0)
            {
                mSize = DisplayUtils.dip2px(context, Float.parseFloat(size.substring(0, i)));
            } else if ((i = size.indexOf("@")) >= 0)
            {
                // The "@" form is re-read as a resource id and resolved as a dimension in whole
                // pixels.
                int id = attrs.getAttributeResourceValue("com.tencent.qqpimsecure", "textSize", 0);
                mSize = mContext.getResources().getDimensionPixelSize(id);
            }
            // Set for any non-empty value, so a form matching no branch above, such as "12px",
            // keeps the default mSize and still stops onMeasure from rescaling.
            textSizeSet = true;
        }

        String color = attrs.getAttributeValue("com.tencent.qqpimsecure", "textColor");
        if (!TextUtils.isEmpty(color))
        {
            int i;
            if ((i = color.indexOf("#")) >= 0)
            {
                // Color.parseColor takes the whole string, e.g. "#FF0000" or "#80FF0000", and
                // throws IllegalArgumentException on a malformed one.
                mColor = Color.parseColor(color);
            } else if ((i = color.indexOf("@")) >= 0)
            {
                int id = attrs.getAttributeResourceValue("com.tencent.qqpimsecure", "textColor", 0);
                mColor = mContext.getResources().getColor(id);
            }
        }
        
        // Without text no Paint is created here; the setters create it later through applyPaint.
        if (mText != null)
        applyPaint(null);
    }

    /**
     * Creates the anti-aliased Paint on first use and copies mSize and mColor into it; a null
     * typeface keeps the one already set.
     */
    private void applyPaint(Typeface type)
    {
        System.currentTimeMillis();
        if (mPaint == null)
        {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        mPaint.setTextSize(mSize);
        mPaint.setColor(mColor);
        if (type != null)
        {
            mPaint.setTypeface(type);
        }
    }

    public void setIconFont(Typeface type, int color, String text, int size)
    {
        mColor = color;
        mText = text;
        mSize = size;
        applyPaint(type);
        // Size and text affect measurement, so a layout pass is requested, which also recomputes
        // textX and textY.
        requestLayout();
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        // A non-null image takes over from the text; a null one leaves mText, so the text can show
        // again.
        if (drawable != null)
        {
            mText = null;
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap)
    {
        super.setImageBitmap(bitmap);
        if (bitmap != null)
        {
            mText = null;
        }
    }

    @Override
    public void setImageResource(int resId)
    {
        super.setImageResource(resId);
        // Only positive ids drop the text.
        if (resId > 0)
        {
            mText = null;
        }
    }

    public void setTypeface(Typeface type)
    {
        applyPaint(type);
        invalidate();
    }

    public void setTextColor(int color)
    {
        mColor = color;
        applyPaint(null);
        invalidate();
    }

    public void setText(String text)
    {
        mText = text;
        applyPaint(null);
        // onDraw paints text only when no drawable is set; the null passed to the override leaves
        // the new mText in place.
        if (getDrawable() != null)
        {
            setImageDrawable(null);
        }
        requestLayout();
    }

    public void setSize(int size)
    {
        mSize = size;
        applyPaint(null);
        // Marks the size as explicit, so onMeasure does not replace it with the view's smaller
        // side.
        textSizeSet = true;
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (getDrawable() == null && !TextUtils.isEmpty(mText))
        {
            canvas.drawText(mText, textX, textY, mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        Paint.FontMetrics fm = null;
        // A zero dimension, e.g. wrap_content with no drawable, is replaced by an exact size
        // around the text: its measured width and its bottom-minus-top font height, each plus 1dp.
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0)
        {
            if (!TextUtils.isEmpty(mText))
            {
                fm = mPaint.getFontMetrics();
                int w = (int) mPaint.measureText(mText) + DisplayUtils.dip2px(mContext, 1);
                int h = (int) Math.ceil(fm.bottom - fm.top) + DisplayUtils.dip2px(mContext, 1);
                super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h,
                        MeasureSpec.EXACTLY));
            }
        } else
        {
            if (!TextUtils.isEmpty(mText))
            {
                if (!textSizeSet)
                {
                    // Fits the text to the smaller side, e.g. a 48x40 px view gets text size 40;
                    // mSize itself is unchanged.
                    int textSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
                    if (mPaint != null)
                    {
                        mPaint.setTextSize(textSize);
                    }
                }
            }
        }

        if (mPaint != null && !TextUtils.isEmpty(mText))
        {
            if (fm == null)
            {
                fm = mPaint.getFontMetrics();
            }
            // Centres horizontally. The baseline is half the height plus half the
            // ascent-to-descent span minus the bottom, e.g. height 40, ascent -30, descent 8 and
            // bottom 10 give 20 + 19 - 10 = 29.
            textX = (getMeasuredWidth() - mPaint.measureText(mText)) / 2;
            textY = getMeasuredHeight() * 0.5f + (fm.descent - fm.ascent) * 0.5f - fm.bottom;
        }
    }
}
