/*
 * Shows medals of type "2" as a three-column grid on top of BaseMedalFragment, which calls the
 * overridden hooks for the type, views and results. On each result, handelMedalMainResult first
 * lets the base handle it, then turns result.data.medals into TripAchieveModel cells and replaces
 * the adapter's contents. The adapter is a lateinit set in initView, so initView must run before
 * initClickEvent is called from onViewCreated. A tap on a cell reports an analytics event. For
 * ownType 0 or 1 it then routes to the clock-in page, and for any other value to the lit-medal
 * page.
 */
package com.telsalia.ilife.plugin.trip.fragment

import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telsalia.android.feeds.view.OnSingleClickEventHook
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.MedalMainEntity
import com.telsalia.ilife.plugin.trip.entity.MedalUserEntity
import com.telsalia.ilife.plugin.trip.page.TripMedalPavilionPage
import com.telsalia.ilife.plugin.trip.task.FontAssetsManager
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.TripAchieveModel
import com.telsalia.ilife.plugin.trip.usecase.TripWrapper
import com.telsalia.router.ParamBuilder
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.SimpleCementAdapter

/**
 * 成就勋章
 */
class TripAchievementFragment() : BaseMedalFragment() {

    /**
     * Medal category for this tab; the base class uses it through this override.
     */
    override fun getMedalType(): String {
        return "2"
    }

    companion object {
        fun newInstance(): TripAchievementFragment {
            return TripAchievementFragment()
        }
    }

    /**
     * Set in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mAchievementCementAdapter: SimpleCementAdapter


    override fun getCountView(): TextView {
        return requireView().findViewById(R.id.text_own_count)
    }

    override fun getHeadView(): ImageView {
        return requireView().findViewById(R.id.img_head)
    }

    override fun getScrollViewView(): NestedScrollView? {
        return requireView().findViewById(R.id.mNestedScrollView)
    }

    /**
     * Null or empty input gives an empty list, which clears the grid. Each entity becomes one cell
     * with the Manrope medium font, in input order; for example, 5 medals give 5 cells over two
     * rows of the three-column grid.
     */
    override fun getTripMedal(medals: List<MedalMainEntity>?): ArrayList<CementModel<*>> {
        val listCement = ArrayList<CementModel<*>>()
        if (medals.isNullOrEmpty()) {
            return listCement
        }
        // 拼装数据
        val size = medals.size
        for (index in 0 until size) {
            val cementModel = TripAchieveModel()
            cementModel.updateModelData(medals[index], FontAssetsManager.getManropeMedium())
            listCement.add(cementModel)
        }
        return listCement
    }

    /**
     * A null result or null data reaches getTripMedal as null, and the grid is emptied.
     */
    override fun handelMedalMainResult(result: TripWrapper<MedalUserEntity>?) {
        super.handelMedalMainResult(result)
        val medalData = result?.data
        // 拼装数据
        val listCement = getTripMedal(medalData?.medals)
        // 更新成就勋章
        mAchievementCementAdapter.updateDataList(listCement)
    }

    override fun initView() {
        mAchievementCementAdapter = SimpleCementAdapter()
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).let {
            // Three columns. Nested scrolling is off so the outer NestedScrollView scrolls the
            // whole page as one.
            it.layoutManager = GridLayoutManager(it.context, 3)
            it.isNestedScrollingEnabled = false
            it.adapter = mAchievementCementAdapter
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_acheievement_medal, container, false)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the adapter that initView created, because the event hook is added to it.
        initClickEvent()
    }

    /**
     *  初始化事件
     */
    private fun initClickEvent() {
        mAchievementCementAdapter.addEventHook(object : OnSingleClickEventHook<TripAchieveModel.ViewHolder>(
                TripAchieveModel.ViewHolder::class.java) {
            override fun onBind(viewHolder: TripAchieveModel.ViewHolder): View? {
                return viewHolder.itemView
            }

            override fun onSingleClick(view: View, viewHolder: TripAchieveModel.ViewHolder, position: Int, cementModel: CementModel<*>) {
                if (cementModel is TripAchieveModel) {
                    // 上报埋点
                    val medalData = cementModel.itemData
                    if (medalData != null) {
                        // Reported before routing: ownType 1 sends STATUS "1", and every other
                        // value, including 0, sends "0".
                        trackMedalEventClick(medalData.ownType)
                        // ownType 0 or 1 opens the clock-in page with source "2"; any other value
                        // opens the lit-medal page with no source attached.
                        if (medalData.ownType == 0 || medalData.ownType == 1) {
                            // 前往打卡界面
                            val builder = ParamBuilder()
                            builder.withString("MEDAL_SOURCE", "2")
                            builder.withSerializable("MEDAL_DATA", medalData)
                            CRGTRouter.to(context, "trip/medal_clock_page", builder)

                        } else {
                            // 前往已点亮的勋章界面
                            val builder = ParamBuilder()
                            builder.withSerializable("MEDAL_DATA", medalData)
                            CRGTRouter.to(context, "trip/medal_achieve_page", builder)
                        }
                    }
                }
            }
        })
    }

    /**
     * The pager may give the visible hint before the view exists; the title bar is then left as
     * it is.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            val scrollView = view?.findViewById<NestedScrollView>(R.id.mNestedScrollView)
            activity?.let {
                if (scrollView != null && it is TripMedalPavilionPage) {
                    // The title bar color follows this tab's current scroll offset, so it stays in
                    // step when the user switches to this tab.
                    it.changeTitleBarColor(scrollView.scrollY)
                }
            }
            // 上报埋点
            ReportStartService.reportEvent("p_open_service_165")
        }
    }

    /**
     * 上报埋点
     */
    fun trackMedalEventClick(ownType: Int) {
        // Only ownType 1 maps to "1"; every other value stays "0".
        var ownClick = "0"
        if (ownType == 1) {
            ownClick = "1"
        }

        // Capacity 1 matches the single STATUS entry.
        val mutableMapData: MutableMap<String, String> = ArrayMap<String, String>(1)
        mutableMapData["STATUS"] = ownClick
        ReportStartService.reportEvent("c_click_service_439", mutableMapData)
    }
}
