/*
 * Shows medals of type "3" as a three-column grid on top of BaseMedalFragment, which calls the
 * overridden hooks for the type, views and results. handelMedalMainResult lets the base handle the
 * result, then builds TripAchieveModel cells, created with the true flag, from result.data.medals
 * and replaces the adapter's contents. The adapter is a lateinit set in initView, so initView must
 * run before onViewCreated adds the click hook. On resume, a stored flag triggers a single
 * full-page refresh. A tap reports the medal number, then routes to the clock-in page or the
 * lit-medal page with source "3" either way.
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
import com.telsalia.ilife.sp.KV
import com.telsalia.router.ParamBuilder
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.SimpleCementAdapter

/**
 * 城市勋章
 */
class TripCityMedalFragment() : BaseMedalFragment() {

    /**
     * Medal category for this tab; the base class uses it through this override.
     */
    override fun getMedalType(): String {
        return "3"
    }

    companion object {
        fun newInstance(): TripCityMedalFragment {
            return TripCityMedalFragment()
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

    /**
     * Non-null return type, so a missing mNestedScrollView in the layout would throw here.
     */
    override fun getScrollViewView(): NestedScrollView {
        return requireView().findViewById(R.id.mNestedScrollView)
    }

    override fun getTripMedal(medals: List<MedalMainEntity>?): ArrayList<CementModel<*>> {
        val listCement = ArrayList<CementModel<*>>()
        // Null or empty input gives an empty list, which clears the grid.
        if (medals.isNullOrEmpty()) {
            return listCement
        }
        // 拼装数据
        val size = medals.size
        for (index in 0 until size) {
            // Each entity becomes one cell built with true, in input order; for example, 4 medals
            // fill one row of 3 and one more cell.
            val cementModel = TripAchieveModel(true)
            cementModel.updateModelData(medals[index], FontAssetsManager.getManropeMedium())
            listCement.add(cementModel)
        }
        return listCement
    }

    /**
     * A null result or null data becomes an empty list, and the grid is emptied.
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
            // Nested scrolling is off so the outer NestedScrollView scrolls the whole page.
            it.layoutManager = GridLayoutManager(it.context, 3)
            it.isNestedScrollingEnabled = false
            it.adapter = mAchievementCementAdapter
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_city_medal, container, false)
    }

    override fun onResume() {
        super.onResume()
        // When "trip_kv_face_success_key" under "t-" is true, the page reloads through the base's
        // mMedalUserViewModel. The flag is then set back to false, so each time it is set leads to
        // one reload.
        if (KV.getBoolean("trip_kv_face_success_key", "t-", false)) {
            // 刷新整页数据
            mMedalUserViewModel.refreshData()
            KV.save("trip_kv_face_success_key", "t-", false)
        }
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
                        // Reports the medal number, not the ownership state, before routing.
                        trackMedalEventClick(medalData.medalNO)

                        // ownType 0 or 1 goes to the clock-in page and any other value to the
                        // lit-medal page; both routes pass source "3" with the medal.
                        if (medalData.ownType == 0 || medalData.ownType == 1) {
                            // 前往打卡界面
                            val builder = ParamBuilder()
                            builder.withString("MEDAL_SOURCE", "3")
                            builder.withSerializable("MEDAL_DATA", medalData)
                            CRGTRouter.to(context, "trip/medal_clock_page", builder)
                        } else {
                            // 前往已点亮的勋章界面
                            val builder = ParamBuilder()
                            builder.withSerializable("MEDAL_DATA", medalData)
                            builder.withString("MEDAL_SOURCE", "3")
                            CRGTRouter.to(context, "trip/medal_achieve_page", builder)
                        }
                    }
                }
            }

        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // The hint may come before the view exists.
            val scrollView = view?.findViewById<NestedScrollView>(R.id.mNestedScrollView)
            activity?.let {
                if (scrollView != null && it is TripMedalPavilionPage) {
                    // The title bar color follows this tab's current scroll offset when the tab
                    // becomes visible; if the view or a TripMedalPavilionPage host is missing,
                    // nothing changes.
                    it.changeTitleBarColor(scrollView.scrollY)
                }
            }
            // 上报埋点
            ReportStartService.reportEvent("p_open_service_171")
        }
    }

    /**
     * 上报埋点
     */
    fun trackMedalEventClick(medalId: String) {
        // One entry, ACTID holding the given medal id, so capacity 1 is enough.
        val mutableMapData: MutableMap<String, String> = ArrayMap<String, String>(1)
        mutableMapData["ACTID"] = medalId
        ReportStartService.reportEvent("c_click_service_443", mutableMapData)
    }
}
