/*
 * ViewPager that ignores touch. Both handlers return false, so it neither intercepts nor consumes
 * swipes, and pages change from code such as setCurrentItem.
 */
package com.telsalia.android.recreation.leaderboard

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NonScrollViewPager: ViewPager {

    constructor(context: Context):super(context)
    constructor(context: Context,attributeSet: AttributeSet):super(context,attributeSet)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return false
    }
}
