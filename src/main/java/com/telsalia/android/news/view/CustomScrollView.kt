/*
 * A NestedScrollView that calls an optional listener each time a nested scroll stops, after the
 * base class has done its own handling.
 */
package com.telsalia.android.news.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class CustomScrollView : NestedScrollView {

    companion object {
        private const val TAG = "CustomScrollView"
    }

    /**
     * The shorter constructors chain to the three-argument one with null attributes and style 0.
     */
    constructor(context: Context) : this(context, null){}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0){}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){}

    private var listener: ScrollViewStopListener? = null

    fun setScrollViewStopListener(listener: ScrollViewStopListener?) {
        this.listener = listener
    }

    interface ScrollViewStopListener {
        fun onStopScroll()
    }

    override fun stopNestedScroll() {
        super.stopNestedScroll()
        listener?.onStopScroll()
    }
}
