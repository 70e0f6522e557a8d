/*
 * Wraps one shared CrgtVideoPlayer for news and ad video behind a singleton with a single
 * listener. The player is built on first access with autoplay and caching off. Its prepared,
 * completion and error callbacks are logged and forwarded to whichever NewsPlayListener was
 * registered last. Callers set a URL and a PlayerView, then prepare and start. release drops the
 * player and the listener, and setPlayUrl or prepare builds a new player.
 */
package com.telsalia.android.news.manager

import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.libraryvideo.CrgtVideoPlayer
import com.telsalia.ilife.libraryvideo.DefaultVideoPlayerListener
import com.telsalia.ilife.libraryvideo.player.CrgtVideoPlayerBuilder
import com.telsalia.ilife.xlog.CRGTLog
import com.google.android.exoplayer2.ui.PlayerView

object NewsPlayManager {
    const val TAG = "NewsPlayManager"
    private var adVideoPlayer: CrgtVideoPlayer? = null
    private var newsPlayListener: NewsPlayListener? = null
    private var currPlayView: PlayerView? = null

    /**
     * Runs once, on first access to the object.
     */
    init {
        initAdPlayer()
    }

    private fun initAdPlayer() {
        adVideoPlayer = CrgtVideoPlayerBuilder()
                .createPlayer(AppHolder.getApplication())
                .autoPlay(false)
                .addPlayerListener(object : DefaultVideoPlayerListener() {
                    override fun onPlayNext(curIndex: Int) {

                    }

                    override fun onPrepared() {
                        printLog("播放准备完毕")
                        newsPlayListener?.onPrepared()
                    }

                    override fun onCompletion() {
                        printLog("播放完毕")
                        newsPlayListener?.onCompletion()
                    }

                    // The error is only logged and forwarded. There is no retry here, and retry
                    // must be called explicitly.
                    override fun onError(what: Int, extra: Int, reason: String) {
                        printLog("播放失败 what: $what ; extra: $extra ; reason: $reason")
                        newsPlayListener?.onError(what,extra ,reason)
                    }
                })
                .enableCache(false)
                .build()
    }

    /**
     * Replaces any earlier listener, so only one caller gets callbacks at a time.
     */
    fun addPlayListener(listener: NewsPlayListener) {
        newsPlayListener = listener
    }


    internal fun printLog(msg: String) {
        CRGTLog.d(TAG, msg)
    }

    private fun reset() {
        adVideoPlayer?.reset()
    }

    fun setPlayUrl(url: String?) {
        // Clears the previous source before the new URL is set. After release, the player is
        // rebuilt first.
        reset()
        if (adVideoPlayer == null) {
            initAdPlayer()
        }
        adVideoPlayer?.setVideoUrl(url)
    }

    fun setPlayerView(playerView: PlayerView) {
        adVideoPlayer?. also {
            // Moves the single player's output from the old view to the new one, so only one view
            // renders it at a time.
            PlayerView.switchTargetView(it.player, currPlayView, playerView)
            currPlayView = playerView
            currPlayView?.useController = false
        }
    }


    fun start(shouldClick: Boolean) {
        adVideoPlayer?.also {
            // In state 5 the player is rewound to 0 first, so start replays from the beginning.
            if (it.currentPlayState == 5) {
                it.seekTo(0)
            }
            it.start(shouldClick)
        }
    }


    fun pause(shouldClick: Boolean) {
        adVideoPlayer?.also {
            // Pause is skipped while the player is in state 5.
            if (it.currentPlayState != 5) {
                it.pause(shouldClick)
            }
        }
    }

    /**
     * Detaches the view and frees the player. The listener is cleared too, so callers must
     * register it again after the next setup.
     */
    fun release() {
        currPlayView?. also {
            it.player = null
        }
        adVideoPlayer?.also {
            it.release()
            newsPlayListener =  null
            adVideoPlayer = null
        }

    }

    fun retry(){
        adVideoPlayer?.also {
            it.retry()
        }
    }


    fun seekTo(ms: Long) {
        adVideoPlayer?.also {
            it.seekTo(ms)
        }
    }

    fun getDuration() = adVideoPlayer?.duration ?: 0L

    fun getCurrentPosition() = adVideoPlayer?.currentPosition ?: 0L

    fun isCompleted() = adVideoPlayer?.let { it.currentPlayState == 5
    } ?: false

    fun isPlaying() = adVideoPlayer?.isPlaying() ?: false

    interface NewsPlayListener {
        fun onPrepared()
        fun onCompletion()
        fun onError(what: Int, extra: Int, reason: String?)
    }

    fun prepare(autoPlay :Boolean ,mute :Boolean){
        if (adVideoPlayer == null){
            initAdPlayer()
        }
        setAutoPlay(autoPlay)
        setMute(mute)
        // The non-null assertion relies on initAdPlayer having just set the player.
        adVideoPlayer!!.prepare()
    }

    fun  setMute(mute: Boolean){
        adVideoPlayer?. also {
            // Skips the call only when muting is requested and the player is already muted, so
            // unmuting is always passed through.
            if (!(mute && it.isMute))
            it.mute(mute)
        }
    }

    fun setAutoPlay(play :Boolean){
        adVideoPlayer?. also {
            it.player.playWhenReady = play

        }
    }
}
