/*
 * Progress loop that passes each message to the base handler. When hideOnPause is false, it skips
 * messages while this instance's player is not playing.
 */
package com.telsalia.android.recreation.videoplayer.controller

import android.os.Message

import com.telsalia.android.recreation.mvp.page.CRGTCommonPlayerManager

/**
 * 视频播放进度更新类
 */
class CRGTCommonPlayerTimeController(
    instanceType: Int,
    var hideOnPause: Boolean = true
) : CRGTAlternativePlayerTimeController(instanceType) {
    override fun handleLoopMessage(msg: Message?) {
        // With the default true, the playing check is skipped entirely.
        if (!hideOnPause) {
            val isVideoPlaying = CRGTCommonPlayerManager.getPlayerInstance(mVideoInstanceType).isPlaying
            if (isVideoPlaying == false) {
                return
            }
        }
        super.handleLoopMessage(msg)
    }
}
