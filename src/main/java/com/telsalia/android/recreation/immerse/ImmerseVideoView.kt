/*
 * A video view for ImmerseVideoPlayBean on top of CommonVideoView, using player manager type 6, an
 * ImmerseVideoViewController and its own layout. setData hides the PlayerView, and it becomes
 * visible again through showPlayerView or 500 ms after a matching PlayerPrepareEvent arrives on
 * EventBus. When playback ends, the controller's intercept flag decides between replaying from the
 * start and posting a PlayNextEvent. The full-screen callback opens FullScreenVideoPlayerActivity
 * with the type and bean, and release tears down the controller, detaches the player and
 * unregisters from EventBus.
 */
package com.telsalia.android.recreation.immerse

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.mvp.page.CRGTPlayerEvent
import com.telsalia.android.recreation.mvp.page.FullScreenVideoPlayerActivity
import com.telsalia.android.recreation.videoplayer.CommonVideoView
import com.telsalia.android.recreation.videoplayer.controller.CRGTAlternativeVideoViewController
import com.telsalia.android.recreation.videoplayer.controller.CRGTCommonVideoViewController
import com.google.android.exoplayer2.ui.PlayerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ImmerseVideoView : CommonVideoView<ImmerseVideoPlayBean> {

    /**
     * The same value goes into the full-screen intent and the PlayNextEvent, and incoming prepare
     * events are filtered against it.
     */
    override fun getPlayerManagerType() = 6
    private val TAG = "ImmerseVideoView"

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * onPlayComplete hard-casts the controller to ImmerseVideoViewController, so this override
     * must keep returning that type or completion will throw.
     */
    override fun createController(
        instanceType: Int,
        contollerViewContainer: ViewGroup?,
        fullScreen: Boolean
    ): CRGTCommonVideoViewController = ImmerseVideoViewController(instanceType, contollerViewContainer, fullScreen)


    override fun getLayoutRes() = R.layout.layout_immerse_video_view

    override fun initCustomView() {
        controller.setCallback(object :
            CRGTAlternativeVideoViewController.DefaultVideoAlternativeControllerCallback(
                mPlayerManager
            ) {
            // Starts the activity from the controller container's context, handing over the player
            // type and the current bean as extras.
            override fun onEnterfullScreen() {
                Intent(
                    controllerContainer.context,
                    FullScreenVideoPlayerActivity::class.java
                ).run {
                    putExtra(FullScreenVideoPlayerActivity.EXTRA_PLAYER_TYPE, getPlayerManagerType())
                    putExtra(FullScreenVideoPlayerActivity.EXTRA_BEAN, mPlayBean)
                    controllerContainer.context.startActivity(this)
                }
            }
        })
    }

    /**
     * super runs first. After it, an intercepting user gets a loop: seek to 0 and restart.
     * Otherwise this view only posts a PlayNextEvent and leaves the choice of the next item to its
     * subscribers.
     */
    override fun onPlayComplete() {
        super.onPlayComplete()
        val isUserIntercept = (controller as ImmerseVideoViewController).isUserIntercept()
        if (isUserIntercept) {
            mPlayerManager.seekTo(0)
            mPlayerManager.start(true)
        } else {
            EventBus.getDefault().post(
                CRGTPlayerEvent.PlayNextEvent(
                    getPlayerManagerType(),
                    3
                )
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerPrepared(event: CRGTPlayerEvent.PlayerPrepareEvent) {
        // Prepare events whose type is not 6 are ignored; a matching one reveals the player after
        // a 500 ms delay.
        if (event.mEventType == 6) {
            postDelayed({
                val playerView: PlayerView = findViewById(R.id.player_view)
                playerView.visibility = View.VISIBLE
            }, 500)

        }
    }

    /**
     * The controller is released and unchosen before the PlayerView's player is cleared, and no
     * further EventBus events reach this view afterwards.
     */
    override fun release() {
        controller.release()
        controller.onUnchoosePlaying()
        mPlayerView.player = null
        EventBus.getDefault().unregister(this)
    }

    fun setOnImmerseClickListener(lister: ImmerseControlView.OnImmerseListener) {
        (controller as? ImmerseVideoViewController)?.setOnImmerseClickListener(lister)
    }

    fun getCurrentPlayTime(): Long {
        return mPlayerManager.currentPlayPosition
    }

    fun getTotalLength(): Long {
        return mPlayerManager.duration
    }

    /**
     * Every new bean starts with the PlayerView hidden until the prepare event or showPlayerView
     * reveals it.
     */
    override fun setData(currentPlayBean: ImmerseVideoPlayBean) {
        super.setData(currentPlayBean)
        val playerView: PlayerView = findViewById(R.id.player_view)
        playerView.visibility = View.GONE
    }

    fun showPlayerView() {
        val playerView: PlayerView = findViewById(R.id.player_view)
        playerView.visibility = View.VISIBLE
    }

    /**
     * Reading also resets the counter, so each call returns only the seconds played since the
     * previous call; two calls in a row with no playback between them give 0 the second time.
     */
    fun getTotalPlayTime(): Long {
        val playSecond = mPlayerManager.playSecond
        mPlayerManager.resetPlaySecond()
        return playSecond
    }

}
