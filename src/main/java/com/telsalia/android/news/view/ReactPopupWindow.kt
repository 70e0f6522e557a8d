/*
 * Builds a small fixed-size popup from news_react_pop_layout with two options, each dismissing the
 * popup and then passing code 1004 or 1005 to a PopItemClickListener. Callers chain setAnchor,
 * setOutsideTouch and setPopItemClickListener, then call showPop, which places the popup above or
 * below the anchor depending on the room left below it. Construction dims the host activity
 * window, and the dismiss listener restores the saved alpha.
 */
package com.telsalia.android.news.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import com.telsalia.android.news.R
import com.telsalia.android.news.utils.ViewUtil

class ReactPopupWindow(context: Context) : PopupWindow() {

    /**
     * Receives the code of the tapped option; dismiss() has already run, so the popup is closed
     * when this is called.
     */
    interface PopItemClickListener {
        fun onItemClick(reactType: Int)
    }

    private var popupLayout: View? = null
    private var topFillIcon: View? = null
    private var bottomFillIcon: View? = null
    /**
     * Alpha the activity window had before this popup dimmed it, written back on dismiss.
     */
    private var windowAlpha = 0f
    private var itemClickListener: PopItemClickListener? = null
    private var anchor: View? = null

    init {
        popupLayout = LayoutInflater.from(context).inflate(R.layout.news_react_pop_layout, null, false)
        topFillIcon = popupLayout?.findViewById<View>(R.id.news_pop_top_fill_icon)
        bottomFillIcon = popupLayout?.findViewById<View>(R.id.news_pop_bottom_fill_icon)
        popupLayout?.findViewById<View>(R.id.news_react_uninterest_layout)?.setOnClickListener {
            dismiss()
            itemClickListener?.onItemClick(1004)
        }
        popupLayout?.findViewById<View>(R.id.news_react_vulgar_layout)?.setOnClickListener {
            dismiss()
            itemClickListener?.onItemClick(1005)
        }
        // The context must be a FragmentActivity or this cast throws; the window is dimmed to 0.6
        // here at construction, not in showPop.
        val activity = context as FragmentActivity
        val params = activity.window.attributes
        windowAlpha = params.alpha
        params.alpha = 0.6f
        activity.window.attributes = params
        width = ViewUtil.dp2px(120)
        height = ViewUtil.dp2px(130)
        contentView = popupLayout
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable())
        setOnDismissListener {
            params.alpha = windowAlpha
            activity.window.attributes = params
        }
    }

    /**
     * Measures the content at its natural size with unspecified specs and returns true when it
     * would run past the screen bottom if drawn from touchY, e.g. 390 + 1700 > 2000 gives true.
     */
    private fun calculatePopWindowPos(contentView: View, touchX: Int, touchY: Int): Boolean {
        val screenHeight = ViewUtil.getScreenHeight()
        contentView.measure(0, 0)
        return contentView.measuredHeight + touchY > screenHeight
    }

    fun setAnchor(anchor: View): ReactPopupWindow {
        this.anchor = anchor
        return this
    }

    fun setOutsideTouch(touchable: Boolean): ReactPopupWindow {
        isOutsideTouchable = touchable
        return this
    }

    fun setPopItemClickListener(listener: PopItemClickListener): ReactPopupWindow {
        this.itemClickListener = listener
        return this
    }

    /**
     * Does nothing until setAnchor has been called. In both branches x leaves dp2px(20) between
     * the dp2px(120)-wide popup and the screen's right edge, and the visible fill icon marks which
     * side faces the anchor.
     */
    fun showPop() {
        if (anchor != null) {
            val location = IntArray(2)
            anchor?.getLocationOnScreen(location)
            val contentView = contentView
            val shouldReverse = calculatePopWindowPos(contentView, location[0], location[1])
            if (shouldReverse) {
                topFillIcon?.visibility = View.GONE
                bottomFillIcon?.visibility = View.VISIBLE
                // Placed above the anchor: the popup's bottom sits dp2px(4) above the anchor's
                // top, using the fixed dp2px(130) height rather than the measured one.
                showAtLocation(anchor, Gravity.NO_GRAVITY,
                    ViewUtil.getScreenWidth() - ViewUtil.dp2px(120) - ViewUtil.dp2px(20),
                    location[1] - ViewUtil.dp2px(130) - ViewUtil.dp2px(4))
            } else {
                topFillIcon?.visibility = View.VISIBLE
                bottomFillIcon?.visibility = View.GONE
                showAtLocation(anchor, Gravity.NO_GRAVITY,
                    ViewUtil.getScreenWidth() - ViewUtil.dp2px(120) - ViewUtil.dp2px(20),
                    location[1] + ViewUtil.dp2px(14))
            }
        }
    }

    companion object {
        fun create(context: Context): ReactPopupWindow {
            return ReactPopupWindow(context)
        }
    }
}
