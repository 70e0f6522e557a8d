/*
 * Shows a past trip's trace on a Tencent map, lets the user share a snapshot of it, and forwards
 * each lifecycle callback to the MapView. onViewCreated wraps the MapView in TecentMapStrategy,
 * hands that to MapManagerStrategy, and registers a load callback that asks the presenter for
 * history data. Map-bottom data is requested right away. The presenter answers through
 * showHistoryDate, which loads the model into the strategy and starts drawing, and through
 * showMapHistory, which passes medal rank data to a HistoryTripTracePage host.
 */
package com.telsalia.ilife.plugin.trip.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.telsalia.ilife.business.tripcommon.ITripShareView
import com.telsalia.ilife.business.tripcommon.ShareTripDialog
import com.telsalia.ilife.business.tripcommon.dto.ShareParams
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.HistoryTripModel
import com.telsalia.ilife.plugin.trip.entity.MedalRankEntity
import com.telsalia.ilife.plugin.trip.history.MapManagerStrategy
import com.telsalia.ilife.plugin.trip.history.TecentMapStrategy
import com.telsalia.ilife.plugin.trip.mvppresenter.HistoryTripPresenter
import com.telsalia.ilife.plugin.trip.mvpview.HistoryTripView
import com.telsalia.ilife.plugin.trip.page.HistoryTripTracePage
import com.telsalia.ilife.plugin.trip.share.ShareWxController
import com.tencent.tencentmap.mapsdk.maps.MapView

/**
 *
 * 历史轨迹
 */
open class HistoryTripFragment : MvpFragment<HistoryTripView, HistoryTripPresenter>(), HistoryTripView {
    /**
     * Built in onViewCreated and set back to null in onDestroy, so every use goes through a safe
     * call.
     */
    private var mapManager: MapManagerStrategy? = null
    private var mTecentMapStrategy: TecentMapStrategy? = null
    private var shareWxController: ShareWxController? = null

    companion object {
        /**
         * JvmStatic lets Java callers write HistoryTripFragment.newInstance(...) without going
         * through Companion.
         */
        @JvmStatic
        fun newInstance(tripCount: Long): HistoryTripFragment {
            val historyTripFragment = HistoryTripFragment()
            val bundle = Bundle()
            // The count is stored in the fragment arguments under "trip_count"; nothing in this
            // class reads it back.
            bundle.putLong("trip_count", tripCount)
            historyTripFragment.arguments = bundle
            return historyTripFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_history_trip, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapManager?.destroyDraw()
        // the fragment's view is already gone after onDestroyView
        val mapView = view?.findViewById<MapView>(R.id.mMapView)
        if (mapView != null) {
            mapView.onDestroy()
        }
        // With both strategies null, any late presenter callback into showHistoryDate does
        // nothing.
        mapManager = null
        mTecentMapStrategy = null;
        // The controller exists only after share() has run, so before that this call does nothing.
        shareWxController?.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapManager?.destroyDraw()
        // The view is still attached while onDestroyView runs, so requireView succeeds here.
        val mapView = requireView().findViewById<MapView>(R.id.mMapView)
        if (mapView != null) {
            mapView.onDestroy()
        }
    }

    /**
     * The MapView gets each host lifecycle event through its matching method; onStart, onResume,
     * onPause and onStop all follow this pattern.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.mMapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.mMapView).onResume()

    }

    override fun onStart() {
        super.onStart()
        requireView().findViewById<MapView>(R.id.mMapView).onStart()

    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<MapView>(R.id.mMapView).onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The strategy must exist before the manager, because the manager is built on top of it.
        mTecentMapStrategy = TecentMapStrategy(requireView().findViewById<MapView>(R.id.mMapView));
        mapManager = MapManagerStrategy(mTecentMapStrategy)
        mapManager!!.initMapView()
        // History is fetched only once the map reports it has loaded, so the trace is drawn into a
        // ready map; the bottom data does not wait for this.
        mapManager!!.addLoadCallBack(object : MapManagerStrategy.OnMapLoadedCall {
            override fun mapLoaded() {
                presenter?.fetchHistoryMapDate()
            }
        })
        presenter?.fetchMapBottomDate()

    }


    /**
     * Re-requests history data; the result arrives through showHistoryDate.
     */
    fun refreshData() {
        presenter?.fetchHistoryMapDate()
    }

    override fun createPresenter(): HistoryTripPresenter {
        return HistoryTripPresenter()
    }

    /**
     * Builds parameters for a local image share with the bonus flag off and no mini program;
     * incentiveTitle is set on the built object after build().
     */
    private fun buildValue(): ShareParams {
        val builder = ShareParams.Builder()
        builder.setTitle("分享图片")
        builder.setDescription(getString(R.string.share_trip_desc))
        builder.setShowBonusFlag(false)
        builder.setIsWxMini(false)
        builder.setLocalShare(true)
        builder.setImage(true)
        val build = builder.build()
        build.incentiveTitle = "分享图片"

        return build;
    }

    fun share() {
        val mapView = requireView().findViewById<MapView>(R.id.mMapView)
        if (mapView != null) {
            // The snapshot arrives in a callback, and the activity may be gone by then, hence the
            // check. Each share creates a new controller that replaces the last one, and onDestroy
            // releases only the latest.
            mapView.map.snapshot { bitmap ->
                if (activity != null) {
                    shareWxController = ShareWxController(activity!!)
                    val shareDialog = ShareTripDialog(requireActivity(), buildValue(), ITripShareView.Type.VIEW_DEFAULT, bitmap, shareWxController)
                    shareDialog.show()
                }

            }
        }

    }

    override fun showHistoryDate(historyTripModel: HistoryTripModel?) {
        // A null model is ignored. Otherwise the strategy gets the new data before startDraw, so
        // drawing uses it.
        if (historyTripModel == null) return
        mTecentMapStrategy?.updateHistory(historyTripModel)
        mapManager?.startDraw()
    }

    override fun showMapHistory(medalRankEntity: MedalRankEntity?) {
        val mActivity = activity
        // Forwards only when the host is still alive and is a HistoryTripTracePage; other hosts
        // ignore the data, and a null entity is passed on unchanged.
        if (mActivity != null && !mActivity.isFinishing && !mActivity.isDestroyed){
            when(mActivity){
                is HistoryTripTracePage -> {
                    mActivity.showBottomViewData(medalRankEntity)
                }
            }
        }

    }

}
