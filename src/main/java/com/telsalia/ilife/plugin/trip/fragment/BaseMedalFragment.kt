/*
 * Base fragment for medal pavilion pages. Subclasses supply the header image, count label, scroll
 * view, medal type and their own view setup, and the base wires these together once the view
 * exists. onViewCreated runs initView, then sets up the view model and requests data, then sizes
 * and loads the header, then links scrolling to the host page's title bar. The view model is
 * scoped to this fragment and fetches medals of the subclass's type. Each result rewrites the
 * collected-count label and recolours the owned-count digits.
 */
package com.telsalia.ilife.plugin.trip.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.telsalia.android.image.ImageLoader
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseLitheFragment
import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.MedalMainEntity
import com.telsalia.ilife.plugin.trip.entity.MedalUserEntity
import com.telsalia.ilife.plugin.trip.page.TripMedalPavilionPage
import com.telsalia.ilife.plugin.trip.request.MedalUserRequest
import com.telsalia.ilife.plugin.trip.usecase.MedalUserModelFactory
import com.telsalia.ilife.plugin.trip.usecase.MedalUserViewModel
import com.telsalia.ilife.plugin.trip.usecase.TripWrapper
import com.telsalia.ilife.plugin.trip.util.changeColorText
import com.obvidor.cementadapter.CementModel
import unnamed.ScreenUtil2

/**
 * des:奖章馆子类基类
 *
 */
abstract class BaseMedalFragment : BaseLitheFragment() {

    /**
     * Header height in pixels, set by initHeadView. It stays 0 if the header has no layout params.
     */
    var mReallyHeight: Float = 0f
    /**
     * Set in initBaseModel, so reSetData must only be called after onViewCreated.
     */
    lateinit var mMedalUserViewModel: MedalUserViewModel


    abstract fun getHeadView(): ImageView

    abstract fun getTripMedal(medals: List<MedalMainEntity>?): ArrayList<CementModel<*>>

    abstract fun getScrollViewView(): NestedScrollView?

    abstract fun getCountView(): TextView

    abstract fun getMedalType(): String

    abstract fun initView()


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before anything calls the abstract view getters.
        initView()
        initBaseModel()
        initHeadView()
        getScrollViewView()?.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Only a live TripMedalPavilionPage host receives the vertical offset; other hosts
                // ignore scrolling.
                if (activity != null && activity?.isFinishing == false && activity is TripMedalPavilionPage) {
                    (activity as TripMedalPavilionPage).changeTitleBarColor(scrollY)
                }
            }
        })
    }

    fun reSetData() {
        mMedalUserViewModel.refreshData()
    }

    private fun initBaseModel() {
        mMedalUserViewModel = ViewModelProviders.of(this, MedalUserModelFactory.create(AppHolder.getApplication())).get(MedalUserViewModel::class.java)
        // Observing with viewLifecycleOwner stops delivery once this fragment's view is destroyed.
        mMedalUserViewModel.medalUserResult.observe(viewLifecycleOwner, Observer<TripWrapper<MedalUserEntity>?> { handelMedalMainResult(it) })
        mMedalUserViewModel.refreshData()
    }


    open fun handelMedalMainResult(result: TripWrapper<MedalUserEntity>?) {

        // Missing data shows as 0/0.
        val ownCounts = result?.data?.ownCounts ?: 0
        val totalCounts = result?.data?.totalCounts ?: 0
        val s = "已收集 $ownCounts/$totalCounts"
        // Colours from index 4, just after the four-character prefix, through the owned-count
        // digits. For example, 12/30 colours indices 4 up to 6.
        changeColorText(getCountView(), s, ResUtil.getPluginColor(R.color.c_4DC4FF), 4, 4 + ownCounts.toString().length)
    }

    /**
     * Declared as an extension so the request type always comes from this fragment's getMedalType.
     */
    fun MedalUserViewModel.refreshData() {
        val request = MedalUserRequest()
        request.params.type = getMedalType()
        getCollectMedal(request)
    }


    open fun initHeadView() {
        //高度适配
        val layoutParams = getHeadView().layoutParams
        if (layoutParams != null) {
            // Scales the 1125-by-945 design ratio to the screen width. A 1080 px wide screen gives
            // 1080/1125*945 = 907.2, which the layout takes as 907.
            mReallyHeight = ScreenUtil2.screenWidth.div(1125f) * 945
            layoutParams.height = mReallyHeight.toInt()
        }
        ImageLoader.with(context)
                .load(R.drawable.trip_train_medal_page_bg)
                .show(getHeadView())
    }


}
