/*
 * Span that marks the text it covers as fake-bold on the paint instead of changing the typeface;
 * ShareListView puts it on part of a coupon price.
 */
package com.telsalia.ilife.util.share;

import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import kotlin.jvm.internal.Intrinsics;

import unnamed.KotlinMetadata;

/**
 * Description:处理字体粗细的span
 */

@KotlinMetadata
public final class FakeBoldTypeface extends TypefaceSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
       Intrinsics.checkNotNullParameter(ds, "ds");
        applyFakeBold(ds);

    }

    /**
     * Applied in both the measure and the draw pass, so both see the same paint flag.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        applyFakeBold(paint);
    }

    private final void applyFakeBold(TextPaint paint) {
        paint.setFakeBoldText(true);
    }

    public FakeBoldTypeface() {
        super("");
    }
}
