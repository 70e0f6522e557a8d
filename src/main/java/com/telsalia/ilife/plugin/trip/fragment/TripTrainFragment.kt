/*
 * Shows the user's train medals as a two-column grid plus a panel of two other medals that can
 * each be liked. When the base class delivers a medal result to handelMedalMainResult, the medal
 * list becomes one header model followed by one TripMedalModel per medal, and the panel is filled
 * from the first and last entries of otherMedals. mStartMedal and mEndMedal keep those two
 * entries, so the like buttons wired in initLoveView can show an updated count and post a like.
 * mMedalCementAdapter is lateinit and set in initView, so initClickEvent and handelMedalMainResult
 * need initView to have run first.
 */
package com.telsalia.ilife.plugin.trip.fragment

import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.MedalCollectEntity
import com.telsalia.ilife.plugin.trip.entity.MedalLikeEntity
import com.telsalia.ilife.plugin.trip.entity.MedalMainEntity
import com.telsalia.ilife.plugin.trip.entity.MedalUserEntity
import com.telsalia.ilife.plugin.trip.page.TripMedalPavilionPage
import com.telsalia.ilife.plugin.trip.request.MedalLikeRequest
import com.telsalia.ilife.plugin.trip.task.FontAssetsManager
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.TripMedalHeadModel
import com.telsalia.ilife.plugin.trip.triptab.itemmodel.TripMedalModel
import com.telsalia.ilife.plugin.trip.usecase.TripWrapper
import com.telsalia.ilife.plugin.trip.util.changeColorText
import com.telsalia.router.ParamBuilder
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.SimpleCementAdapter
import com.obvidor.cementadapter.eventhook.OnClickEventHook

class TripTrainFragment : BaseMedalFragment() {

    /**
     * These stay null until a result with non-empty otherMedals arrives. When that list has
     * exactly one entry, both fields point to the same entity.
     */
    private var mStartMedal: MedalCollectEntity? = null
    private var mEndMedal: MedalCollectEntity? = null

    lateinit var mMedalCementAdapter: SimpleCementAdapter


    override fun getHeadView(): ImageView {
        return view!!.findViewById(R.id.img_head)
    }

    override fun getScrollViewView(): NestedScrollView {
        return view!!.findViewById(R.id.mNestedScrollView)
    }

    override fun getCountView(): TextView {
        return view!!.findViewById(R.id.text_own_count)
    }

    override fun getMedalType(): String {
        return "1"
    }

    override fun initView() {
        mMedalCementAdapter = SimpleCementAdapter()
        val rv = view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Nested scrolling is turned off so the surrounding NestedScrollView does the scrolling
        // and the grid lays out at full height inside it.
        rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv.isNestedScrollingEnabled = false
        rv.adapter = mMedalCementAdapter
        initLoveView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_train_medal, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initClickEvent()
    }


    private fun initClickEvent() {
        // The hook binds only to the medal image of TripMedalModel holders, so the header model
        // gets no click handling from it.
        mMedalCementAdapter.addEventHook(object : OnClickEventHook<TripMedalModel.ViewHolder>(TripMedalModel.ViewHolder::class.java) {
            override fun onBind(viewHolder: TripMedalModel.ViewHolder): View? {
                return viewHolder.mImageMedal
            }

            override fun onClick(v: View, holder: TripMedalModel.ViewHolder, position: Int, item: CementModel<*>) {
                if (item is TripMedalModel) {
                    val data = item.getItemData()
                    val paramsBundle = ParamBuilder()
                    // STATUS is reported as 1 only when ownType is 1. Any other value, or null
                    // data, reports 0.
                    trackMedalEvent(data?.ownType == 1)
                    paramsBundle.withString("MEDAL_ID", data?.medalNO)
                    paramsBundle.withSerializable("MEDAL_DATA", data)
                    CRGTRouter.to(context, "trip/medal_detail_page", paramsBundle)
                }
            }
        })
    }

    /**
     * Null or empty input gives an empty list with no header. Otherwise the header comes first, so
     * 3 medals yield 4 models.
     */
    override fun getTripMedal(medals: List<MedalMainEntity>?): ArrayList<CementModel<*>> {
        val modelArray: ArrayList<CementModel<*>> = arrayListOf()
        if (medals.isNullOrEmpty()) return modelArray
        modelArray.add(TripMedalHeadModel())
        medals.forEach {
            val medalModel = TripMedalModel()
            medalModel.updateModelData(it, FontAssetsManager.getManropeMedium())
            modelArray.add(medalModel)
        }
        return modelArray
    }


    override fun handelMedalMainResult(it: TripWrapper<MedalUserEntity>?) {
        super.handelMedalMainResult(it)
        val medalUserEntity = it?.data
        val tripMedal: ArrayList<CementModel<*>> = getTripMedal(medalUserEntity?.medals)
        // The grid is updated before the early return below, so the medal list refreshes even when
        // the like panel is skipped.
        mMedalCementAdapter.updateDataList(tripMedal)
        val otherMedals = medalUserEntity?.otherMedals
        // On this return, linear_like keeps whatever visibility it had, and mStartMedal and
        // mEndMedal keep their earlier values.
        if (medalUserEntity == null || otherMedals.isNullOrEmpty() || otherMedals.size <= 0) return
        val mLikeLayout = view!!.findViewById<LinearLayout>(R.id.linear_like)
        mLikeLayout.visibility = View.VISIBLE
        mStartMedal = otherMedals.first()
        mEndMedal = otherMedals.last()
        // Only a type of 4 selects the first label. Any other type, including null, selects the
        // second.
        showName(view!!.findViewById(R.id.text_medal), mStartMedal?.type == 4)
        showName(view!!.findViewById(R.id.text_medal_last), (mEndMedal?.type == 4))
        // A likeCount of 12 gives "12人想要".
        val like0: String? = "${mStartMedal?.likeCount}人想要"
        val like1: String? = "${mEndMedal?.likeCount}人想要"
        showColor(view!!.findViewById(R.id.text_medal_count), like0)
        showColor(view!!.findViewById(R.id.text_medal_count_last), like1)
        showLike(view!!.findViewById(R.id.text_medal_like), mStartMedal?.isLike)
        showLike(view!!.findViewById(R.id.text_medal_like_last), mEndMedal?.isLike)
    }


    private fun initLoveView() {
        view!!.findViewById<TextView>(R.id.text_medal_like).setOnClickListener(View.OnClickListener {
            // The button is disabled and relabelled before the null check, so with no mStartMedal
            // it stays disabled and nothing is posted. The count shown is likeCount + 1, for
            // example 12 becomes "13人想要". The entity itself is not changed.
            it.isEnabled = false
            view!!.findViewById<TextView>(R.id.text_medal_like).text = "已加入"
            val mEntity = mStartMedal ?: return@OnClickListener
            val countString: String = (mEntity.likeCount + 1L).toString() + "人想要"
            showColor(view!!.findViewById(R.id.text_medal_count), countString)
            postLike(mEntity.medalNO)
        })

        // This mirrors the handler above but uses mEndMedal and the "_last" views.
        view!!.findViewById<TextView>(R.id.text_medal_like_last).setOnClickListener(View.OnClickListener {
            it.isEnabled = false
            view!!.findViewById<TextView>(R.id.text_medal_like_last).text = "已加入"
            val mEntity = mEndMedal ?: return@OnClickListener
            val countString: String = (mEntity.likeCount + 1L).toString() + "人想要"
            showColor(view!!.findViewById(R.id.text_medal_count_last), countString)
            postLike(mEntity.medalNO)
        })
    }

    private fun initViewModel() {
        // 注册监听
        mMedalUserViewModel.medalLikeResult.observe(this, Observer {
            handelMedalLikeResult(it)
        })

    }

    private fun handelMedalLikeResult(it: TripWrapper<MedalLikeEntity>?) {

    }

    /**
     * isLike is always 1, so this path only adds likes and never removes them.
     */
    private fun postLike(medalId: String?) {
        mMedalUserViewModel.postMedalLike(MedalLikeRequest().apply {
            params.medalNO = medalId
            params.isLike = 1
        })
    }

    // Highlights the trailing three-character suffix of the count text
    private fun showColor(view: TextView, str: String?) {
        // "12人想要" has length 5, so the colour covers indices 2 to 5. str!! throws on null, but
        // both callers build a non-null string.
        changeColorText(
            view, str, ResUtil.getPluginColor(R.color.c_7A8599), str!!.length - 3, str.length
        )
    }

    private fun showLike(view: TextView, isLike: Boolean?) {
        // A null or false value leaves the button enabled with "我想要". Only true disables it and
        // shows "已加入".
        view.isEnabled = isLike != true
        view.text = if (isLike == true) "已加入" else "我想要"
    }


    private fun showName(view: TextView, isShowCandle: Boolean?) {
        view.text = if (isShowCandle == true) "更多火车勋章" else "实物火车勋章"
    }

    private fun trackMedalEvent(isHold: Boolean) {
        val arrayMap = ArrayMap<String, String>(1)
        arrayMap["STATUS"] = if (isHold) "1" else "0"
        ReportStartService.reportEvent("c_click_service_401", arrayMap)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // NestedScrollView extends FrameLayout, so this lookup works. Before the view exists,
            // view is null and the title bar update is skipped. The event below is still reported
            // each time the tab becomes visible.
            val scrollView = view?.findViewById<FrameLayout>(R.id.mNestedScrollView)
            // Passing this tab's current scrollY lets the page's title bar colour match where this
            // fragment is scrolled.
            if (scrollView != null && activity != null && activity is TripMedalPavilionPage) {
                (activity as TripMedalPavilionPage).changeTitleBarColor(scrollView.scrollY)
            }
            ReportStartService.reportEvent("p_open_service_157")
        }
    }

    companion object {
        /**
         * This creates the fragment with no arguments bundle. All of its data comes later from the
         * base class's medal result.
         */
        fun newInstance(): TripTrainFragment {
            return TripTrainFragment()
        }
    }

}
