/*
 * Chooses the control views for CRGTAlternativeVideoViewController. Full screen gets
 * CRGTCommonFullScreenControlView and small screen gets CRGTCommonControlView, both built from the
 * given video type and container. onChoosePlaying and onUnchoosePlaying forward the choose and
 * unchoose events to mVideoControlView.
 */
package com.telsalia.android.recreation.videoplayer.controller

import android.view.ViewGroup

/**
 * 视频播放控制业务类，提供横竖屏控制视图
 */
open class CRGTCommonVideoViewController(
    instanceType: Int,
    contollerViewContainer: ViewGroup?,
    fullScreen: Boolean
) :
    CRGTAlternativeVideoViewController(instanceType, contollerViewContainer, fullScreen) {

    override fun getFullScreenControllView(
        videoType: Int,
        container: ViewGroup
    ): IVideoAlternativeControllView {
        return CRGTCommonFullScreenControlView(videoType, container)
    }

    override fun getSmallScreenControlView(videoType: Int, container: ViewGroup): IVideoAlternativeControllView {
        return CRGTCommonControlView(videoType, container)
    }

    fun onChoosePlaying() {
        mVideoControlView.onChoosePlay()
    }

    fun onUnchoosePlaying() {
        mVideoControlView.onUnchoosePlay()
    }

}
