package com.telsalia.checkface;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Each call builds a new Typeface from the asset file.
 */
public class FontUtil {


    /**
     * 字体粗细：粗
     *
     * @param context 上下文
     * @return semi-bold type
     */
    public static final Typeface getManropeSemibold(Context context) {
        return getTypeface(context, "manrope-semibold.otf");
    }

    /**
     * 字体粗细：中
     *
     * @param context 上下文
     * @return medium type
     */
    public static final Typeface getManropeMedium(Context context) {
        return getTypeface(context, "manrope-medium.otf");
    }

    /**
     * 创建 Typeface
     *
     * @param fontName 字体资源名
     * @return typeface
     */
    public static final Typeface getTypeface(Context context, String fontName) {
        // The font file must exist under the assets "fonts/" folder.
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
    }
}
