/*
 * Shows the result of a medal check-in and lets the user go on to the medal pavilion, a medal's
 * detail page or a coupon's link. The view model reads the launching intent and publishes UI
 * states. The observer sends each state to one of four view modes: progress, network error, time
 * error or success. Each mode shows and hides the same set of containers. The success mode fills
 * the coupon list, sets the medal text and confirm button, and plays a chain of Lottie and view
 * animations on the coupon icon.
 */
package com.telsalia.ilife.plugin.trip.medal.clock

import android.animation.Animator
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.android.image.ImageLoader
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.medal.clock.repository.entities.Coupon
import com.telsalia.ilife.plugin.trip.medal.clock.repository.entities.LotteryInfo
import com.telsalia.ilife.plugin.trip.medal.clock.repository.entities.Medal
import com.telsalia.ilife.plugin.trip.medal.clock.view.CouponCementModel
import com.telsalia.ilife.plugin.trip.medal.clock.view.LotteryItemDecoration
import com.telsalia.ilife.plugin.trip.task.FontAssetsManager
import com.telsalia.ilife.plugin.trip.util.DensityUtils
import com.telsalia.ilife.sp.KV
import com.telsalia.ilife.view.CrgtLottieView
import com.telsalia.ilife.view.FakeBoldTextView
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.SimpleCementAdapter
import com.obvidor.cementadapter.eventhook.OnClickEventHook
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@RouterPath(path = "trip/medalClock")
class MedalClockPage : BaseLitheActivity() {

    override fun getStatusBarStyle(): Int {
        return 2
    }

    /**
     * ViewModelProviders.of(this) scopes the view model to this activity, so it outlives
     * configuration changes. It is created lazily on first access in initViewModel.
     */
    private val viewModel: MedalClockViewModel by lazy {
        ViewModelProviders.of(this).get(MedalClockViewModel::class.java)
    }

    /**
     * One adapter is used for the page's whole life: initView attaches it and its click hook, and
     * showSuccess replaces its data list.
     */
    private val lotteryAdapter: SimpleCementAdapter by lazy {
        SimpleCementAdapter()
    }

    var mManropeMediumTypeface : Typeface? = null

    /**
     * setContentView must run first, because every later step looks views up by id. The observer
     * is registered before initData asks the view model to load from the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_medal_clock_page)
        initViewModel()
        initView()
        initData()
    }


    private fun initData() {
        viewModel.initData(intent)
    }

    /**
     * Starts in progress mode so the loading panel is showing before any state arrives. The list
     * decoration is given 2 and an 8dp value twice.
     */
    private fun initView() {
        showProgress()
        findViewById<RecyclerView>(R.id.rc_lottery_list).apply {
            addItemDecoration(LotteryItemDecoration(2, DensityUtils.dp2px(8F), DensityUtils.dp2px(8F)))
            adapter = lotteryAdapter
        }
        lotteryAdapter.addEventHook(object :
            OnClickEventHook<CouponCementModel.CouponViewHolder>(CouponCementModel.CouponViewHolder::class.java) {
            // Returning the whole item view makes a tap anywhere on a coupon row reach onClick.
            override fun onBind(viewHolder: CouponCementModel.CouponViewHolder): View? {
                return viewHolder.itemView
            }

            override fun onClick(
                view: View,
                viewHolder: CouponCementModel.CouponViewHolder,
                position: Int,
                cementModel: CementModel<*>
            ) {
                // Routing happens only for a coupon model with coupon data and a non-empty
                // directUrl. Any other tap is ignored.
                if (cementModel is CouponCementModel) {
                    cementModel.couponData?.let {
                        if (!TextUtils.isEmpty(it.directUrl)) {
                            CRGTRouter.to(this@MedalClockPage, it.directUrl, null)
                        }
                    }
                }
            }
        })
    }

    private fun initViewModel() {
        // A single state can set several fields, and they are handled in the order progress,
        // error, time error, success. Because each mode sets the same containers, the last one
        // that applies decides what stays visible.
        viewModel.uiState.observe(this, Observer {
            if (it.showProgress) {
                showProgress()
            }

            it.showError?.let { it1 -> showErr(it1) }
            it.showTimeError?.let {
                showTimeErr()
            }
            it.showSuccess?.let { it1 -> showSuccess(it1) }
        })
    }

    public fun onCloseClick(view: View){
        finish()
    }

    /**
     * Reports the click, then opens the medal pavilion with the train medal tab selected by query
     * parameter.
     */
    public fun onJumpTrainMedalClick(view: View) {
        ReportStartService.reportEvent("c_click_service_400")
        CRGTRouter.to(
            this,
            "trip/medal_pavilion_page?tab=trainMedal",
            null
        )
    }

    /**
     * The detail page receives the medal number under the MEDAL_ID key.
     */
    internal fun jumpMedal(medal: Medal) {
        val paramBuilder = ParamBuilder()
        paramBuilder.withString("MEDAL_ID", medal.medalNO)
        CRGTRouter.to(this, "trip/medal_detail_page", paramBuilder)
    }

    /**
     * A null coupon list yields an empty list, so updateDataList clears the adapter. Each model
     * gets the Manrope medium typeface before it is added.
     */
    private fun lotteryCements(coupons: List<Coupon>?): List<CouponCementModel> {
        val list = ArrayList<CouponCementModel>()
        coupons?.forEach {
            val cement = CouponCementModel(it)
            cement.updateTypeface(FontAssetsManager.getManropeMedium())
            list.add(cement)
        }
        return list
    }


    /**
     * Runs on every successful check-in state: it reports the show event and writes the value "t-"
     * under the refresh key, with true as the third argument.
     */
    private fun setMedalClockSuccess() {
        ReportStartService.reportEvent("c_show_service_50")
        KV.save("trip_kv_medal_refresh_key", "t-", true)
    }



    /**
     * Network error mode: the error container is shown with only the network error panel inside
     * it, and the coupon frame is hidden. A null message leaves the previous text in place.
     */
    private fun showErr(err: String?) {
        findViewById<View>(R.id.layout_success).visibility = View.GONE
        findViewById<View>(R.id.layout_err).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_time_err).visibility = View.GONE
        //加载动画
        findViewById<LinearLayout>(R.id.ll_loading).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_net_err).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fl_train_coupon_page).visibility = View.GONE
        err?.let {
            findViewById<FakeBoldTextView>(R.id.tv_net_err_msg).text = it
        }
    }

    /**
     * The first Lottie view plays once. When it ends, the second starts looping and the third
     * plays once. The coupon icon animates separately on a timer.
     */
    private fun showMedalAnimation(lotteryInfo: LotteryInfo) {
        findViewById<CrgtLottieView>(R.id.view_animation1).imageAssetsFolder = "medal_clock1_images/"
        findViewById<CrgtLottieView>(R.id.view_animation1).setAnimation("medal_clock1.json")
        findViewById<CrgtLottieView>(R.id.view_animation1).repeatCount = 0
        findViewById<CrgtLottieView>(R.id.view_animation1).playAnimation()
        findViewById<CrgtLottieView>(R.id.view_animation1)
            .addAnimatorListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {

                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        findViewById<CrgtLottieView>(R.id.view_animation2).imageAssetsFolder = "medal_clock2_images/"
                        findViewById<CrgtLottieView>(R.id.view_animation2).setAnimation("medal_clock2.json")
                        // A repeat count of -1 makes this animation loop until it is stopped.
                        findViewById<CrgtLottieView>(R.id.view_animation2).repeatCount = -1
                        findViewById<CrgtLottieView>(R.id.view_animation2).playAnimation()

                        findViewById<CrgtLottieView>(R.id.view_animation3).setAnimation("medal_clock3.json")
                        findViewById<CrgtLottieView>(R.id.view_animation3).repeatCount = 0
                        findViewById<CrgtLottieView>(R.id.view_animation3).playAnimation()

                    }

                    override fun onAnimationCancel(animation: Animator?) {

                    }

                    override fun onAnimationStart(animation: Animator?) {

                    }
                })
        val animation = AnimationUtils.loadAnimation(this, R.anim.trip_anim_medal_coupon1)
        findViewById<ImageView>(R.id.iv_coupon_icon).startAnimation(animation)
        // Coroutine delays suspend without blocking the main thread. The icon image loads 450 ms
        // after the first icon animation starts, and the second animation starts 750 ms after
        // that, so 1200 ms in total.
        launch {
            delay(450)
            lotteryInfo.medal?.iconUrl?.let {
                ImageLoader.with(this@MedalClockPage).load(it)
                    .show(findViewById<ImageView>(R.id.iv_coupon_icon))
            }
            delay(750)
            val animation1 =
                AnimationUtils.loadAnimation(this@MedalClockPage, R.anim.trip_anim_medal_coupon2)
            findViewById<ImageView>(R.id.iv_coupon_icon).startAnimation(animation1)
        }
    }

    /**
     * Progress mode reuses the error container but shows only the loading panel in it.
     */
    private fun showProgress() {
        findViewById<View>(R.id.layout_success).visibility = View.GONE
        findViewById<View>(R.id.layout_err).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_time_err).visibility = View.GONE
        //加载动画
        findViewById<LinearLayout>(R.id.ll_loading).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_net_err).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_train_coupon_page).visibility = View.GONE
    }

    /**
     * A result that is not a check-in goes to time error mode and puts the result message in that
     * panel.
     */
    private fun showSuccess(lotteryInfo: LotteryInfo) {
        if (lotteryInfo.isClock){
            findViewById<View>(R.id.layout_success).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_err).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_train_coupon_page).visibility = View.VISIBLE
            lotteryAdapter.updateDataList(lotteryCements(lotteryInfo.coupon))

            FontAssetsManager.getManropeSemibold()?.let {
                findViewById<TextView>(R.id.tv_train_id).setTypeface(it)
            }


            // With no medal, the title shows placeholder text in grey at 12sp and the confirm
            // button only closes the page.
            if (lotteryInfo.medal == null) {
                findViewById<TextView>(R.id.tv_train_id).text = "更多勋章 敬请期待"
                findViewById<TextView>(R.id.tv_train_id).setTextColor(resources.getColor(R.color.C_969799))
                findViewById<TextView>(R.id.tv_train_id).textSize = 12F

                //显示”知道了“
                findViewById<View>(R.id.layout_success).findViewById<TextView>(R.id.tv_confirm).text = "知道了"
                findViewById<View>(R.id.layout_success).findViewById<TextView>(R.id.tv_confirm)
                    .setOnClickListener {
                        finish()
                    }
            } else {
                lotteryInfo.medal.let {
                    // The medal is non-null here because the if branch above handled null. The
                    // name is shown in white at 14sp.
                    findViewById<TextView>(R.id.tv_train_id).text = it!!.name
                    findViewById<TextView>(R.id.tv_train_id).setTextColor(resources.getColor(R.color.C_FFFFFF))
                    findViewById<TextView>(R.id.tv_train_id).textSize = 14F

                    //显示“开心收下”
                    findViewById<View>(R.id.layout_success).findViewById<TextView>(R.id.tv_confirm).text = "开心收下"
                    // Confirm opens the pavilion's train medal tab, then finishes this page so
                    // back does not return to it.
                    findViewById<View>(R.id.layout_success).findViewById<TextView>(R.id.tv_confirm)
                        .setOnClickListener {
                            CRGTRouter.to(this,
                                "trip/medal_pavilion_page?tab=trainMedal",
                                null
                            )
                            finish()
                        }

                }

            }
            // The message, the animations and the success record all run each time a success state
            // with isClock set arrives.
            findViewById<TextView>(R.id.tv_medal_result).text = lotteryInfo.message
            showMedalAnimation(lotteryInfo)
            setMedalClockSuccess()

            // The icon becomes a link to the medal detail page only when a medal exists. Each tap
            // also reports an event.
            lotteryInfo?.medal?.let { medal ->
                findViewById<ImageView>(R.id.iv_coupon_icon).setOnClickListener {
                    jumpMedal(medal)
                    ReportStartService.reportEvent("c_click_service_422")
                }
            }
        }
        else{
            showTimeErr()
            // Runs after showTimeErr so the message lands in the panel that has just been made
            // visible.
            findViewById<LinearLayout>(R.id.ll_time_err).findViewById<TextView>(R.id.tv_err_msg).text = lotteryInfo.message
        }
    }

    /**
     * Unlike the other error modes, this one leaves the coupon frame visible. Its confirm button
     * closes the page.
     */
    private fun showTimeErr() {
        findViewById<View>(R.id.layout_success).visibility = View.GONE
        findViewById<View>(R.id.layout_err).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_time_err).visibility = View.VISIBLE
        //加载动画
        findViewById<LinearLayout>(R.id.ll_loading).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_net_err).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_train_coupon_page).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_time_err).findViewById<View>(R.id.tv_confirm)
            .setOnClickListener {
                finish()
            }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops any view animation still running on the coupon icon when the page is destroyed.
        findViewById<ImageView>(R.id.iv_coupon_icon).clearAnimation()
    }
}
