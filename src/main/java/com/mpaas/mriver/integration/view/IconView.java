package com.mpaas.mriver.integration.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one glyph of an icon font, centred. The font comes from setTypeface or from a ttf file in
 * the assets (setIconfontFileName); the glyph is its unicode string. Fonts loaded from assets are
 * cached by file name.
 */
public class IconView extends FrameLayout {
    public static final String TAG = "IconView";

    private static final Map<String, Typeface> sFontCache = new HashMap<String, Typeface>();

    public final TextView mIconText;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIconText = new TextView(context);
        mIconText.setGravity(Gravity.CENTER);
        mIconText.setIncludeFontPadding(false);
        addView(mIconText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setTypeface(Typeface typeface) {
        if (typeface != null) {
            mIconText.setTypeface(typeface);
        }
    }

    /**
     * Loads the font file from the assets; a missing file keeps the current font.
     */
    public void setIconfontFileName(String fileName) {
        if (fileName == null) {
            return;
        }
        Typeface typeface;
        synchronized (sFontCache) {
            typeface = sFontCache.get(fileName);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(getContext().getAssets(), fileName);
                    sFontCache.put(fileName, typeface);
                } catch (RuntimeException e) {
                    RVLogger.w(TAG, "font " + fileName + " not found");
                    return;
                }
            }
        }
        mIconText.setTypeface(typeface);
    }

    public void setIconfontUnicode(String unicode) {
        mIconText.setText(unicode);
    }

    /**
     * Size in dp.
     */
    public void setIconfontSize(int sizeDp) {
        mIconText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setIconfontColor(int color) {
        mIconText.setTextColor(color);
    }

    /**
     * A "#RRGGBB" or "#AARRGGBB" string; an unreadable one is ignored.
     */
    public void setIconfontColor(String color) {
        try {
            mIconText.setTextColor(Color.parseColor(color));
        } catch (RuntimeException e) {
            RVLogger.w(TAG, "bad color " + color);
        }
    }
}
