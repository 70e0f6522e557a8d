/*
 * Builds feed-list video controllers whose small-screen and full-screen control views are both
 * FeedsVideoListControlView. List selection changes are forwarded to the active control view,
 * which switches its overlay state.
 */
package com.telsalia.android.recreation.videoplayer.controller

import android.view.ViewGroup

class FeedsVideoListController(
    instanceType: Int,
    contollerViewContainer: ViewGroup?,
    fullScreen: Boolean
) :
    CRGTAlternativeVideoViewController(instanceType, contollerViewContainer, fullScreen) {
    override fun getSmallScreenControlView(
        videoType: Int,
        container: ViewGroup
    ): IVideoAlternativeControllView {
        // Both screen modes use the same view class with the videoType passed in, so the overlay
        // looks the same in either mode.
        return FeedsVideoListControlView(videoType, container)
    }

    override fun getFullScreenControllView(
        videoType: Int,
        container: ViewGroup
    ): IVideoAlternativeControllView {
        return FeedsVideoListControlView(videoType, container)
    }

    fun onChoosePlaying() {
        // This puts the control view into its chosen state, which clears the cover and the other
        // overlays.
        mVideoControlView.onChoosePlay()
    }

    fun onUnchoosePlaying() {
        mVideoControlView.onUnchoosePlay()
    }


}
