/*
 * Builds a two-layer colour drawable used as a block with a separator line.
 */
package com.telsalia.uilib.view.titlebar;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;

import androidx.annotation.ColorInt;

public class UIDrawableHelper {

    /**
     * 创建一个带分隔线的色块 Drawable：上层色块按分隔线大小内缩，露出下层颜色作为分隔线
     *
     * @param separatorColor     分隔线颜色（下层）
     * @param fillColor          主体色（上层）
     * @param separatorSizeInPx  分隔线大小
     * @param separatorOnTop     true - 分隔线在顶部；false - 分隔线在底部
     * @return 带分隔线的色块 Drawable
     */
    public static LayerDrawable createItemSeparatorBg(@ColorInt int separatorColor,
                                                      @ColorInt int fillColor,
                                                      int separatorSizeInPx,
                                                      boolean separatorOnTop) {
        // Both layers use FILL paint, so each covers its whole bounds.
        ShapeDrawable separator = new ShapeDrawable();
        separator.getPaint().setStyle(Paint.Style.FILL);
        separator.getPaint().setColor(separatorColor);

        ShapeDrawable fill = new ShapeDrawable();
        fill.getPaint().setStyle(Paint.Style.FILL);
        fill.getPaint().setColor(fillColor);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{separator, fill});
        // Layer 1 (fill) is inset only on the chosen edge, while layer 0 stays full size. For
        // example, size 2 with separatorOnTop true gives insets of left 0, top 2, right 0 and
        // bottom 0, which leaves a 2px strip of separator colour at the top.
        layerDrawable.setLayerInset(1, 0, separatorOnTop ? separatorSizeInPx : 0, 0, separatorOnTop ? 0 : separatorSizeInPx);
        return layerDrawable;
    }
}
