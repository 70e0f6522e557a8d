/*
 * Base FrameLayout for an inline video player. Each constructor inflates the layout, gets the
 * player manager for the subclass's type number, builds the controller and then wires full-screen
 * entry. Callers then use bind() to subscribe to EventBus and setData() to pass a bean to the
 * controller. startPlayProcess() then prepares or resumes playback and attaches this view's
 * PlayerView to the manager. release() undoes all of this.
 */
package com.telsalia.android.recreation.videoplayer

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.bean.AlternativeVideoPlayBean
import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean
import com.telsalia.android.recreation.mvp.page.CRGTCommonPlayerManager
import com.telsalia.android.recreation.mvp.page.CRGTPlayerEvent
import com.telsalia.android.recreation.mvp.page.FullScreenVideoPlayerActivity
import com.telsalia.android.recreation.videoplayer.controller.CRGTAlternativeVideoViewController
import com.telsalia.android.recreation.videoplayer.controller.CRGTCommonVideoViewController
import com.google.android.exoplayer2.ui.PlayerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频播放VIew
 *
 */
abstract class CommonVideoView<T : IAlternativePlayVideoBean> : FrameLayout {

    lateinit var mPlayerView: PlayerView

    lateinit var controllerContainer: FrameLayout

    /**
     * Null until setData runs. startPlayProcess and the full-screen intent both read it.
     */
    var mPlayBean: T? = null

    lateinit var controller: CRGTCommonVideoViewController

    lateinit var mPlayerManager: CRGTCommonPlayerManager

    /**
     * Measures this view at its current width and height with EXACTLY specs, then lays it out at
     * its current bounds, so the children get a full pass at the present size.
     */
    val measureAndLayout = Runnable {
        measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        layout(left, top, right, bottom)
    }

    /**
     * Thanks to the isRegistered check, the subscription and controller.bind() happen only on the
     * first call after construction or unbind(); later calls do nothing.
     */
    open fun bind() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
            controller.bind()
        }
    }

    open fun getLayoutRes(): Int {
        return R.layout.layout_common_video_view
    }

    abstract fun getPlayerManagerType(): Int

    /**
     * This must run before initCustomView, which reads controller and mPlayerManager. Because it
     * runs inside the base constructor, overrides of getLayoutRes and getPlayerManagerType must
     * not rely on subclass fields.
     */
    fun init() {
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true)
        mPlayerManager = CRGTCommonPlayerManager.getPlayerInstance(getPlayerManagerType())
        mPlayerView = findViewById(R.id.player_view)
        controllerContainer = findViewById(R.id.controller_container)
        controller = createController(getPlayerManagerType(), controllerContainer, false)
    }

    open fun initCustomView() {
        // Entering full screen starts FullScreenVideoPlayerActivity with the player type and the
        // current bean as extras. All other callbacks come from the default callback built on
        // mPlayerManager.
        controller.setCallback(object : CRGTAlternativeVideoViewController.DefaultVideoAlternativeControllerCallback(mPlayerManager) {
            override fun onEnterfullScreen() {
                val intent = Intent(controllerContainer.context, FullScreenVideoPlayerActivity::class.java)
                intent.putExtra(FullScreenVideoPlayerActivity.EXTRA_PLAYER_TYPE, getPlayerManagerType())
                intent.putExtra(FullScreenVideoPlayerActivity.EXTRA_BEAN, mPlayBean)
                controllerContainer.context.startActivity(intent)
            }
        })
    }

    abstract fun createController(instanceType: Int, contollerViewContainer: ViewGroup?, fullScreen: Boolean): CRGTCommonVideoViewController

    fun pause(userClick: Boolean) {
        mPlayerManager.pause(userClick)
    }

    constructor(context: Context) : super(context) {
        init()
        initCustomView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
        initCustomView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
        initCustomView()
    }

    /**
     * Events arrive only while the view is registered through bind(). They are handed to
     * onPlayComplete, which does nothing unless a subclass overrides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playComplete(event: CRGTPlayerEvent.PlayCompleteEvent) {
        onPlayComplete()
    }

    open fun onPlayComplete() {

    }

    /**
     * The controller and PlayerView are detached before the manager is released. Unlike unbind(),
     * this unregisters without checking first.
     */
    open fun release() {
        controller.release()
        controller.onUnchoosePlaying()
        mPlayerView.player = null
        mPlayerManager.release()
        EventBus.getDefault().unregister(this)
    }

    override fun requestLayout() {
        super.requestLayout()
        post(measureAndLayout)
    }

    open fun setData(currentPlayBean: T) {
        mPlayBean = currentPlayBean
        controller.setData(currentPlayBean)
    }

    /**
     * If setPlayBean returns true, the manager is prepared with prepare(true, false); otherwise
     * start(false) is called. Either way, the PlayerView is attached afterwards.
     */
    open fun startPlayProcess() {
        controller.onChoosePlaying()
        if (mPlayerManager.setPlayBean(mPlayBean)) {
            mPlayerManager.prepare(true, false)
        } else {
            mPlayerManager.start(false)
        }
        updatePlayerView()
    }

    open fun unbind() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
            controller.unbind()
        }
    }

    /**
     * During full-screen play this view's PlayerView goes to updateSmallPlayerView, and a
     * PlayChangeEvent is posted for an AlternativeVideoPlayBean. Otherwise it becomes the small
     * view.
     */
    open fun updatePlayerView() {
        if (mPlayerManager.isFullScreenPlaying()) {
            mPlayerManager.updateSmallPlayerView(mPlayerView)
            mPlayBean?.let {
                if (it is AlternativeVideoPlayBean) {
                    EventBus.getDefault().post(CRGTPlayerEvent.PlayChangeEvent(getPlayerManagerType(), it))
                }
            }
        } else {
            mPlayerManager.setSmallPlayerView(mPlayerView)
        }
    }
}
