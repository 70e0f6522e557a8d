/*
 * Builds rectangle backgrounds with optional rounded corners and borders from color strings and
 * dip sizes. It also resolves size strings that are either absolute or a percentage of a parent
 * size.
 */
package xyz.calretra.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import xyz.calretra.common.v2.dev.info.ScreenUtil;
import xyz.calretra.common.v2.tool.str.StringUtil;

public class DrawableUtil {

    public static void applyBackground(final Context context, final View targetView, final String backgroundColor, final int borderWidth, final String borderColor, final int cornerRadius)
    {
        Drawable drawable = createBackground(context, backgroundColor, borderWidth, borderColor, cornerRadius);
        targetView.setBackground(drawable);
    }


    public static Drawable createBackground(final Context context, final String backgroundColor, final int borderWidth, final String borderColor, final int cornerRadius)
    {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // An invalid or missing background color falls back to transparent instead of being passed
        // to Color.parseColor.
        if(StringUtil.isValidColor(backgroundColor))
        {
            drawable.setColor(Color.parseColor(backgroundColor));
        }
        else
        {
            drawable.setColor(Color.TRANSPARENT);
        }
        if(cornerRadius > 0)
        {
            // Corner radius and stroke width arrive in dip and are converted to pixels for the
            // current screen density.
            drawable.setCornerRadius(ScreenUtil.Calculate.dip2px(context, cornerRadius));
        }
        // A border is drawn only when the width is positive and the color is valid; otherwise the
        // shape has no stroke.
        if(borderWidth > 0 && StringUtil.isValidColor(borderColor))
        {
            drawable.setStroke(ScreenUtil.Calculate.dip2px(context, borderWidth), Color.parseColor(borderColor));
        }
        return drawable;
    }


    /**
     * Returns 0 for a null or empty value. A percent string scales parentSize; if parseSizePercent
     * returns 0.5 for a parent of 720, the result is 360, with any fraction truncated toward zero
     * by the int cast.
     */
    public static int parseSize(final String sizeValue, final int parentSize)
    {
        int size = 0;
        if(!TextUtils.isEmpty(sizeValue))
        {
            if(StringUtil.modelSizeByPercent(sizeValue))
            {
                size = (int) (parentSize * StringUtil.parseSizePercent(sizeValue));
            }
            else
            {
                size = StringUtil.parseInt(sizeValue);
            }
        }
        return size;
    }
}
