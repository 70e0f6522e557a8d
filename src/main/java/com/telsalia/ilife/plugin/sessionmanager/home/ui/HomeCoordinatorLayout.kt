/*
 * Hides and reveals a view in a CoordinatorLayout in step with the AppBarLayout that is the
 * parent's first child. On each layout pass, layoutDependsOn caches the child, the bar and the
 * bar's behavior, and hooks one offset listener per bar instance. Once the bar is fully collapsed,
 * vertical nested scrolls slide the child up out of view or back down. While the bar expands
 * through its upper half, the child is faded out instead. Flags shared by these paths stop a
 * running animation from being restarted, and the callback hears each finished change.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import android.animation.Animator
import android.app.Activity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class HomeCoordinatorLayout(val listener: OnCoordinatorLayoutCallBack) : CoordinatorLayout.Behavior<View>() {
    /**
     * Last absolute bar offset seen; comparing against it tells whether the bar is expanding.
     */
    private var absVerticalOffset = 0;
    /**
     * Set while a slide runs so each scroll step does not restart it; cleared in onAnimationEnd.
     */
    private var isTranslationAnimateShow = false
    private var isTranslationAnimateHide = false
    private var childView: View? = null
    private var appBarLayout: AppBarLayout? = null
    private var appBarBehavior: AppBarLayout.Behavior? = null
    private var isAlphaAnimate = false
    private var currentActivity: Activity? = null


    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        currentActivity = parent.context as? Activity
        childView = child
        val previousBarLayout = appBarLayout
        appBarLayout = parent.getChildAt(0) as? AppBarLayout
        // This method runs on every layout pass, so the listener is added only when the bar
        // instance changes. Example with totalScrollRange 400: going from 300 to 150 fades the
        // child (shrinking and below 200), while 300 to 250 only records 250.
        appBarLayout?.takeIf { it !== previousBarLayout }?.let { barLayout ->
            barLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(layout: AppBarLayout?, offset: Int) {
                    val absOffset = abs(offset)
                    if (absOffset == absVerticalOffset) {
                        return
                    }
                    // Offset decreasing while the bar is less than half collapsed: fade the child out
                    if (!isAlphaAnimate && absVerticalOffset - absOffset > 0 && absOffset < barLayout.totalScrollRange / 2) {
                        hideChildView()
                    }
                    absVerticalOffset = absOffset
                }
            })
        }
        // Read by onNestedPreScroll for the bar's current offset; if this stays null, scroll
        // sliding never happens.
        appBarBehavior = ((appBarLayout?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior) as? AppBarLayout.Behavior
        return super.layoutDependsOn(parent, child, dependency)
    }


    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // Sliding starts only once the bar has used its whole scroll range. Hiding needs more than
        // 5 px of dy > 0; showing needs more than 30 px the other way and a displaced child, so dy
        // = -20 does nothing.
        if (appBarBehavior != null && appBarLayout != null && abs(appBarBehavior!!.topAndBottomOffset) >= appBarLayout!!.totalScrollRange) {
            // 完全折叠
            val offset = abs(dy)
            if (!isTranslationAnimateHide&& offset> 5 && dy > 0) {
                translationView(child, false)
            } else if (!isTranslationAnimateShow && offset > 30 && dy < 0 && child.translationY != 0f) {
                translationView(child, true)
            }
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Accepting vertical scrolls is what makes the coordinator deliver onNestedPreScroll here.
        return (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
    }

    private fun translationView(child: View, isShow: Boolean) {

        // Hidden means shifted up by exactly the child's height, the same position hideChildView
        // leaves.
        val translationY = if (isShow) 0f else -child.height.toFloat()
        if (child.translationY == translationY) {
            return
        }
        // Stops any running slide or fade so the new one starts from the current position.
        child.animate()?.cancel()
        child.animate().translationY(translationY).setInterpolator(FastOutSlowInInterpolator())
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {

                override fun onAnimationRepeat(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    child.translationY = translationY
                    if (isShow) {
                        isTranslationAnimateShow = false
                        listener.onNavChange(true)
                    } else {
                        isTranslationAnimateHide = false
                        listener.onNavChange(false)
                    }

                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {
                    // Undoes an earlier fade so the child is visible while sliding back.
                    child.alpha = 1f
                    if (isShow) {
                        isTranslationAnimateShow = true
                    } else {
                        isTranslationAnimateHide = true
                    }
                }

            }).start()


    }

    fun hideChildView() {
        val view = childView
        if (view == null || view.alpha == 0f) {
            return
        }
        view.animate()?.cancel()
        view.animate().alpha(0f)
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    view.alpha = 0f
                    // Parking the child in the hidden slide position lets a later upward scroll
                    // pass the translationY != 0 check and slide it back.
                    view.translationY = -view.height.toFloat()
                    listener.onNavChange(false)
                    isAlphaAnimate = false
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                    isAlphaAnimate = true
                }

            })
            .start()
    }


    /**
     * onNavChange(true) follows a finished show slide; false follows a finished hide slide or
     * fade.
     */
    interface OnCoordinatorLayoutCallBack {
        fun onNavChange(show: Boolean)
        fun onChangeStatusbar(dark: Boolean)
    }

    companion object {
        const val TAG = "HomeCoordinatorLayout"
    }

}
