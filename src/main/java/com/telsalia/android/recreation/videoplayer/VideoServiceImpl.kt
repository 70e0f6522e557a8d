/*
 * Service bridge that lets React Native code control the registered NewsVideoView. stopVideo, the
 * view work of playVideo and release are each posted to the main looper. playVideo checks its
 * arguments on the calling thread, then passes the URL, titles and flags to setPlayData.
 */
package com.telsalia.android.recreation.videoplayer

import android.os.Handler
import android.os.Looper
import com.telsalia.ilife.common.service.VideoService
import com.telsalia.service.annotation.ServiceImpl
import com.facebook.react.bridge.Promise

@ServiceImpl
class VideoServiceImpl : VideoService {

    companion object {
        /**
         * Set by NewsVideoView's constructors and cleared by its release(); every call here acts
         * on this view.
         */
        var commonVideoView: NewsVideoView? = null
        var promise: Promise? = null
    }

    override fun stopVideo() {
        Handler(Looper.getMainLooper()).post {
            commonVideoView?.pause(false)
        }
    }

    override fun playVideo(playInfo: HashMap<String, Any>, promise1: Promise) {
        // Rejects the promise and returns when no view is registered or any field is absent or
        // null.
        val view = commonVideoView ?: run {
            promise1.reject("NO_VIEW", "No video view is registered")
            return
        }
        val url = playInfo["url"] as String?
        val title = playInfo["title"] as String?
        val nextTitle = playInfo["nextTitle"] as String?
        val hasPrevious = playInfo["hasPrevious"] as Boolean?
        val hasNext = playInfo["hasNext"] as Boolean?
        if (url == null || title == null || nextTitle == null || hasPrevious == null || hasNext == null) {
            promise1.reject("INVALID_PLAY_INFO", "Play info is missing a required field")
            return
        }
        // The promise is stored in promise only when the posted work runs; this class never
        // resolves it.
        Handler(Looper.getMainLooper()).post {
            view.setPlayData(url, title, nextTitle, hasPrevious, hasNext)
            promise = promise1
        }
    }

    override fun release() {
        Handler(Looper.getMainLooper()).post {
            commonVideoView?.release()
        }
    }
}
