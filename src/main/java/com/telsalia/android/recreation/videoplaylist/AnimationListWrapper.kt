/*
 * Base for a RecyclerView list that is shown and hidden with animators supplied by subclasses,
 * reporting each change to an optional callback. showAnimationlist and hideAnimationlist flip
 * isAnimationListShow, and togglenimationlist picks between them by that flag. The first show
 * loads data into the adapter once; after that the list only changes through refreshAnimationList.
 * cancelCallback clears the callback, so later shows and hides notify no one.
 */
package com.telsalia.android.recreation.videoplaylist

import android.animation.Animator
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.SimpleCementAdapter

abstract class AnimationListWrapper(private val animationList: RecyclerView, protected var animationListShowHideCallback: AnimationListShowHideCallback?) {
    var isAnimationListShow: Boolean = false
    var cementAdapter: SimpleCementAdapter? = null
        set(value) {
            field = value
            // Assigning the adapter also attaches it to the RecyclerView, so the view shows
            // whichever adapter was set last.
            animationList.adapter = value
        }

    abstract fun getAnimationListInAnimator(): Animator?
    abstract fun getAnimationListOutAnimator(): Animator?

    var data: List<CementModel<*>>? = null

    /**
     * Cleared by the first show; PlayListWrapper reads and clears it too, so whichever show path
     * runs first does the one-time load.
     */
    var first = true

    fun cancelCallback() {
        animationListShowHideCallback = null
    }

    fun showAnimationlist() {
        if (first) {
            // Runs once even if data is still null at that point; then nothing is loaded and later
            // data must come through refreshAnimationList.
            refreshAnimationList(data)
            first = false
        }
        if (animationListShowHideCallback != null) {
            animationListShowHideCallback!!.onAnimationListShow()
        }
        animationList.visibility = View.VISIBLE
        val animator = this.getAnimationListInAnimator()
        animator?.start()
        this.isAnimationListShow = true
    }

    fun hideAnimationlist() {
        val animator = this.getAnimationListOutAnimator()
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // The flag is set false right after start(), so if a show happened before the out
                // animation ended, the list stays visible and no hide is reported.
                if (isAnimationListShow) return
                animationList.visibility = View.GONE
                if (animationListShowHideCallback != null) {
                    animationListShowHideCallback!!.onAnimationListHide()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
        animator?.start()
        this.isAnimationListShow = false
    }

    /**
     * Unlike hideAnimationlist, this hides at once and notifies without waiting for an animator.
     */
    fun hideAnimationListImmediately() {
        this.isAnimationListShow = false
        animationList.visibility = View.GONE
        if (animationListShowHideCallback != null) {
            animationListShowHideCallback!!.onAnimationListHide()
        }
    }

    open fun togglenimationlist() {
        if (this.isAnimationListShow) {
            this.hideAnimationlist()
        } else {
            this.showAnimationlist()
        }
    }

    open fun refreshAnimationList(cementModels: List<CementModel<*>>?) {
        if (cementModels != null) {
            cementAdapter?.updateDataList(cementModels)
        }
    }


    interface AnimationListShowHideCallback {
        fun onAnimationListHide()
        fun onAnimationListShow()
    }
}
