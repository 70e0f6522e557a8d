/*
 * Blends paired start and end ARGB colors at a progress fraction, using one shared ArgbEvaluator.
 * Each index of startColors is blended with the same index of endColors, so getColors returns one
 * color per pair. getDrawable wraps that array in a new GradientDrawable. getColor uses only the
 * first pair, which matches the single-pair constructor.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.utils;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.telsalia.ilife.framework.util.Preconditions;

public class GradientColorHelper {
    @NonNull
    public final int[] startColors;
    @NonNull
    public final int[] endColors;
    public final int colorCount;

    /**
     * Public and reused by every call, so replacing it changes how all later colors are blended.
     */
    public ArgbEvaluator evaluator = new ArgbEvaluator();

    public GradientColorHelper(@NonNull int startColor, @NonNull int endColor) {
        this(new int[]{startColor}, new int[]{endColor});
    }

    public GradientColorHelper(@NonNull int[] argbColors) {
        // The end array is zero-filled, so each color fades toward 0, which in ARGB is fully
        // transparent black; fraction 1 yields all zeros.
        this(argbColors, new int[argbColors.length]);
    }

    public GradientColorHelper(@NonNull int[] startColors, @NonNull int[] endColors) {
        Preconditions.checkState(startColors.length == endColors.length, "start and end colors are not match");
        Preconditions.checkState(startColors.length > 0, "must have one color");
        // The arrays are kept by reference, so a caller who edits them later changes later
        // results.
        this.startColors = startColors;
        this.endColors = endColors;
        colorCount = startColors.length;
    }

    /**
     * 获取指定进度对应颜色
     *
     * @param fraction 0~1
     */
    public
    @ColorInt
    int getColor(float fraction) {
        if (colorCount == 0) {
            return 0;
        }
        return (int) evaluator.evaluate(fraction, startColors[0], endColors[0]);
    }

    public int[] getColors(float fraction) {
        int[] colors = new int[colorCount];
        for (int i = 0; i < colorCount; i++) {
            colors[i] = (int) evaluator.evaluate(fraction, startColors[i], endColors[i]);
        }
        return colors;
    }

    public GradientDrawable getDrawable(float fraction) {
        return getDrawable(fraction, GradientDrawable.Orientation.LEFT_RIGHT, 0);
    }

    public GradientDrawable getDrawable(float fraction, @NonNull GradientDrawable.Orientation orientation,
                                        int shape) {
        // Each call builds a new drawable; the default shape 0 equals GradientDrawable.RECTANGLE.
        GradientDrawable drawable = new GradientDrawable(orientation, getColors(fraction));
        drawable.setShape(shape);
        return drawable;
    }
}
