/*
 * A ScrollView whose onInterceptTouchEvent returns true for every event, so its child views never
 * receive touches and all gestures go to the ScrollView's own touch handling.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * ScrollView that intercepts every touch event.
 */
class InterceptScrollView : ScrollView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
            attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
