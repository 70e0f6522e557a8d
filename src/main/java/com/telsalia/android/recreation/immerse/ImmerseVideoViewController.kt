/*
 * Puts an immersive control view into the common video controller and tracks whether that view is
 * expanded. setOnImmerseClickListener wraps the caller's listener so each expand change is
 * recorded before it is passed on, and isUserIntercept reports the last state recorded.
 */
package com.telsalia.android.recreation.immerse

import android.view.ViewGroup

import com.telsalia.android.recreation.videoplayer.controller.CRGTCommonVideoViewController
import com.telsalia.android.recreation.videoplayer.controller.IVideoAlternativeControllView

class ImmerseVideoViewController : CRGTCommonVideoViewController {
    /**
     * Stays false until an expand callback comes through the wrapper set in
     * setOnImmerseClickListener.
     */
    private var isExpanded = false

    constructor(instanceType: Int, contollerViewContainer: ViewGroup?, fullScreen: Boolean)
            : super(instanceType, contollerViewContainer, fullScreen)

    override fun getSmallScreenControlView(videoType: Int, container: ViewGroup): IVideoAlternativeControllView {
        return ImmerseControlView(videoType, container)
    }

    fun isUserIntercept(): Boolean {
        return isExpanded
    }

    /**
     * Does nothing unless mVideoControlView is already an ImmerseControlView at call time, so it
     * must run after that view exists. The other callbacks pass through unchanged.
     */
    fun setOnImmerseClickListener(lister: ImmerseControlView.OnImmerseListener) {
        (mVideoControlView as? ImmerseControlView)?.setOnImmerseClickListener(object : ImmerseControlView.OnImmerseListener {
            override fun onExpandStateChanged(isExpand: Boolean) {
                isExpanded = isExpand
                lister.onExpandStateChanged(isExpand)
            }

            override fun onClickBack() {
                lister.onClickBack()
            }

            override fun onAuthorClick() {
                lister.onAuthorClick()
            }

            override fun likeStatus(isLike: Boolean) {
                lister.likeStatus(isLike)
            }
        })
    }
}
