/*
 * Shrinks ViewPager pages vertically by their distance from centre. Position 0 keeps full height,
 * 0.05 scales to 0.95, and from 0.1 outward, off-screen pages included, the scale stays 0.9.
 */
package com.telsalia.android.ad.view.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleYTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.9F;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1F) {
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1F) {
            page.setScaleY(Math.max(MIN_SCALE, 1F - Math.abs(position)));
        } else {
            page.setScaleY(MIN_SCALE);
        }
    }
}
