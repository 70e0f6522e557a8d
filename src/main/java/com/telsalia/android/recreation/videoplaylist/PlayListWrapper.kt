/*
 * Turns the animated list into a video playlist filled from the shared
 * CRGTAlternativePlayerManager for one instance type. On the first show, or on updateFlowData, the
 * manager's flowPlayBeans become FlowPlayListItemVO objects. Each is wrapped in a fresh item model
 * from getListItemModel, and the entry at the manager's currentIndex is flagged as playing. The
 * adapter receives only the part of the list from that entry onward, while originalData keeps all
 * of it. togglenimationlist is overridden so showing goes through this manager-driven load instead
 * of the base data field.
 */
package com.telsalia.android.recreation.videoplaylist

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean
import com.telsalia.android.recreation.model.bean.VideoFlowPlayBean
import com.telsalia.android.recreation.model.cementmodel.FlowPlayListItemModel
import com.telsalia.android.recreation.mvp.page.CRGTAlternativePlayerManager
import com.telsalia.android.recreation.viewobject.FlowPlayListItemVO
import com.obvidor.cementadapter.CementModel

abstract class PlayListWrapper<T : VideoPlayListBaseItemModel<*>>(private val mVideoInstanceType: Int, playlist: RecyclerView, callback: AnimationListWrapper.AnimationListShowHideCallback?) : AnimationListWrapper(playlist, callback) {
    abstract fun getListItemModel(): T

    fun updateFlowData() {
        refreshPlaylist()
    }

    /**
     * Only VideoFlowPlayBean instances are copied; other bean types are dropped, and a null or
     * empty input gives an empty list.
     */
    private fun convertPlayList(flowPlayBeans: List<IAlternativePlayVideoBean>?): List<FlowPlayListItemVO> {
        val playitems = ArrayList<FlowPlayListItemVO>()
        if (flowPlayBeans != null && !flowPlayBeans.isEmpty()) {
            for (bean in flowPlayBeans) {
                if (bean is VideoFlowPlayBean) {
                    val vo = FlowPlayListItemVO()
                    vo.picUrl = bean.picUrl
                    vo.startTimeMs = bean.startTimeMs
                    vo.title = bean.title
                    vo.cid = bean.cid
                    playitems.add(vo)
                }
            }
        }
        return playitems
    }

    private fun refreshPlaylist() {
        if (cementAdapter != null) {
            val videoList = convertPlayList(CRGTAlternativePlayerManager.getInstance(mVideoInstanceType).flowPlayDataManager.flowPlayBeans)
            // Example: five beans with currentIndex 2 give an adapter list of three items, the
            // first marked playing.
            cementAdapter!!.updateDataList(transformItemModelList(videoList, CRGTAlternativePlayerManager.getInstance(mVideoInstanceType).flowPlayDataManager.currentIndex))
        }
        // Scrolls to the top even without an adapter, so the playing item, which heads the trimmed
        // list, is the one in view.
        playlist.scrollToPosition(0)
    }

    private val playlist: RecyclerView = playlist
    /**
     * Reads the base class field, so after cancelCallback() showPlaylist() fires nothing.
     */
    private val callback: AnimationListWrapper.AnimationListShowHideCallback? get() = animationListShowHideCallback

    var originalData: List<CementModel<*>>? = null

    // Marks the item at startIndex as playing and returns the list starting from it
    private fun transformItemModelList(models: List<FlowPlayListItemVO>?, startIndex: Int): List<CementModel<*>> {
        val videoModels = ArrayList<CementModel<*>>()
        if (models != null && !models.isEmpty()) {
            for (flowPlayListItemVO in models) {
                val model = getListItemModel()
                model.flowPlayListItemVO = flowPlayListItemVO
                videoModels.add(model)
            }
            // Snapshot taken before trimming, so it holds every model while the adapter gets only
            // the tail.
            originalData = ArrayList(videoModels)
            // startIndex must be a valid index into the converted list, or this lookup throws.
            val model = videoModels[startIndex] as T
            model.flowPlayListItemVO?.isPlaying = true
            // subList returns a view backed by videoModels, not a copy.
            return videoModels.subList(startIndex, videoModels.size)
        }
        // Empty input leaves originalData as it was after any earlier refresh.
        return videoModels

    }

    private fun updateItemModelList(models: List<CementModel<*>>, startIndex: Int): List<CementModel<*>> {
        if (models[startIndex] is FlowPlayListItemModel) {
            val model = models[startIndex] as FlowPlayListItemModel
            model.flowPlayListItemVO?.isPlaying = true
        }
        val newModels = models.subList(startIndex, models.size)
        return newModels
    }

    override fun togglenimationlist() {
        if (this.isAnimationListShow) {
            this.hideAnimationlist()
        } else {
            this.showPlaylist()
        }
    }

    private fun showPlaylist() {
        if (first) {
            refreshPlaylist()
            // Shares the base first flag, so after this load the base showAnimationlist will not
            // load data.
            first = false
        }
        if (callback != null) {
            callback!!.onAnimationListShow()
        }
        playlist.visibility = View.VISIBLE
        val animator = this.getAnimationListInAnimator()
        animator?.start()
        this.isAnimationListShow = true
    }
}
