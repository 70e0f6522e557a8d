/*
 * News video player driven by VideoServiceImpl. setPlayData builds a list of one to three items
 * around the current video and hands it to setDataList. setDataList turns the items into beans,
 * refills the data provider, selects the current bean and starts playback. Each constructor
 * registers the view in VideoServiceImpl.commonVideoView, so the most recently built view receives
 * the service calls. release() clears that registration only when it still points to this view.
 */
package com.telsalia.android.recreation.videoplayer

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.bean.AlternativeVideoPlayBean
import com.telsalia.android.recreation.mvp.page.DefaultVideoDataProvider
import com.telsalia.android.recreation.videoplayer.controller.CRGTCommonVideoViewController

class NewsVideoView : CommonVideoView<AlternativeVideoPlayBean>,
    CommonVideoViewDataWrapper<Any, NewsVideoData, AlternativeVideoPlayBean> {

    /**
     * Position of the current video in the list that setPlayData passes on: 1 when a previous item
     * is placed before it, otherwise 0.
     */
    private var currentIndex: Int = 0
    override var dataProvider: DefaultVideoDataProvider<Any>

    /**
     * The super constructor has already run init and initCustomView. This constructor then
     * registers the view with the service, subscribes to events and creates a provider that uses
     * this view as its fetch-more callback.
     */
    constructor(context: Context) : super(context) {
        VideoServiceImpl.commonVideoView = this
        bind()
        dataProvider = DefaultVideoDataProvider(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        VideoServiceImpl.commonVideoView = this
        bind()
        dataProvider = DefaultVideoDataProvider(this)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        VideoServiceImpl.commonVideoView = this
        bind()
        dataProvider = DefaultVideoDataProvider(this)
    }

    override fun getPlayerManagerType(): Int {
        return 5
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_react_native_video_view
    }

    /**
     * The identity check keeps a newer view's registration in place when an older view is
     * released.
     */
    override fun release() {
        super.release()
        if (VideoServiceImpl.commonVideoView == this) {
            VideoServiceImpl.commonVideoView = null
        }
    }

    /**
     * Returns at once when the context is a destroyed Activity. Otherwise the provider is cleared,
     * then gets one bean per item in order, and currentPlay selects the bean that is set and
     * played.
     */
    override fun setDataList(originalList: List<NewsVideoData>, currentPlay: Int) {
        if (context == null || (context as? Activity)?.isDestroyed == true) {
            return
        }
        dataProvider.clearAll()
        val beanList: MutableList<AlternativeVideoPlayBean> = mutableListOf()
        originalList.forEach {
            if (it != null) {
                val bean = buildPlayVideoBean(it)
                beanList.add(bean)
                dataProvider.addData(bean)
            }
        }
        // The bean is picked by currentPlay, the same index given to the provider.
        mPlayBean = beanList[currentPlay]
        dataProvider.resetCurrentPlayIndex(currentPlay)
        setData(beanList[currentPlay])
        startPlayProcess()
        updatePlayerView()
    }

    override fun appendDataList(originalList: List<NewsVideoData>) {
        dataProvider.addAll(originalList.map { buildPlayVideoBean(it) })
    }

    /**
     * Ignores videoType and gives this view's provider to the player manager.
     */
    override fun bindDataProvider(videoType: Int) {
        mPlayerManager.setDataProvider(dataProvider)
    }

    override fun fetchMore() {
    }

    /**
     * Example: with hasPrevious and hasNext both true, the list is [empty placeholder,
     * current(title, url), next(nextTitle, no url)] and currentIndex is 1. With both false, the
     * list holds only the current item and currentIndex is 0.
     */
    fun setPlayData(url: String, title: String, nextTitle: String, hasPrevious: Boolean, hasNext: Boolean) {
        if (context == null || (context as? Activity)?.isDestroyed == true) {
            return
        }
        bindDataProvider(getPlayerManagerType())
        dataProvider.clearAll()
        currentIndex = if (hasPrevious) 1 else 0
        val list = arrayListOf<NewsVideoData>()
        list.add(NewsVideoData(title = title, videoUrl = url))
        if (hasPrevious) {
            list.add(0, NewsVideoData(null, null))
        }
        if (hasNext) {
            list.add(NewsVideoData(nextTitle, null))
        }
        setDataList(list, currentIndex)
    }

    /**
     * Only the title and URL come from the data. All other fields get empty strings or zeros, and
     * safe is set to 1.
     */
    override fun buildPlayVideoBean(data: NewsVideoData): AlternativeVideoPlayBean {
        return AlternativeVideoPlayBean().apply {
            title = data.title
            videoUrl = data.videoUrl
            picUrl = ""
            sourceIconUrl = ""
            desc = ""
            vid = 0
            cid = 0
            duration = 0
            totalSize = 0
            tag = 0
            safe = 1
            source = 0
        }
    }

    override fun createController(instanceType: Int, contollerViewContainer: ViewGroup?, fullScreen: Boolean): CRGTCommonVideoViewController {
        return CRGTCommonVideoViewController(instanceType, contollerViewContainer, fullScreen)
    }

}
