/*
 * A TextView that keeps marquee scrolling running by always reporting focus and ignoring window
 * focus loss.
 */
package com.telsalia.ilife.plugin.trip.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {

        // Only focus gain reaches TextView; losing window focus is swallowed so the marquee does
        // not stop.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus)
        }
    }

    override fun isFocused(): Boolean {
        // A TextView marquee runs only while the view reports focus.
        return true
    }
}
