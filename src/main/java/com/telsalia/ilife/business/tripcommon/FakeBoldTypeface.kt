/*
 * Span that makes covered text fake-bold by setting that flag on both the drawing and the
 * measuring paint, so measured width matches rendering.
 */
package com.telsalia.ilife.business.tripcommon

import android.text.TextPaint
import android.text.style.TypefaceSpan

class FakeBoldTypeface : TypefaceSpan("") {

    private fun applyCustomTypeface(paint: TextPaint) {
        paint.isFakeBoldText = true
    }

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeface(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeface(paint)
    }
}
