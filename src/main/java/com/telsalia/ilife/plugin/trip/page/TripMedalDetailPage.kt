/*
 * Shows one medal's detail screen. The launching intent carries a medal id and, optionally, a
 * serializable summary: the summary paints the name and icon at once, and a view model request
 * fills in the rest when its observed result arrives. A heart tap flips a local like flag, adjusts
 * the shown count, plays or hides a Lottie animation and sends a like request through the same
 * view model. Scrolling fades in the header background, and sharing renders the content container
 * to a bitmap for a share dialog.
 */
package com.telsalia.ilife.plugin.trip.page

import android.animation.Animator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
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
import androidx.lifecycle.ViewModelProviders

import com.telsalia.android.image.ImageLoader
import com.telsalia.ilife.business.tripcommon.MedalShareDialog
import com.telsalia.ilife.business.tripcommon.dto.MedalParams
import com.telsalia.ilife.business.tripcommon.util.BitmapUtil
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.framework.utils.ResUtil
import unnamed.ScreenUtil2
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.AttributeEntity
import com.telsalia.ilife.plugin.trip.entity.MedalDetailEntity
import com.telsalia.ilife.plugin.trip.entity.MedalLikeEntity
import com.telsalia.ilife.plugin.trip.entity.MedalMainEntity
import com.telsalia.ilife.plugin.trip.request.MedalDetailRequest
import com.telsalia.ilife.plugin.trip.request.MedalLikeRequest
import com.telsalia.ilife.plugin.trip.share.ShareMadelController
import com.telsalia.ilife.plugin.trip.task.FontAssetsManager
import com.telsalia.ilife.plugin.trip.usecase.MedalDetailModelFactory
import com.telsalia.ilife.plugin.trip.usecase.MedalDetailViewModel
import com.telsalia.ilife.plugin.trip.usecase.TripWrapper
import com.telsalia.ilife.plugin.trip.util.DateUtil
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.uilib.toast.CRGTToastUtil
import com.telsalia.uilib.view.CrgtLottieView
import com.telsalia.util.DensityUtil

@RouterPath(path = "trip/medal_detail_page")

class TripMedalDetailPage : BaseLitheActivity() {

    private var mLikeStatus: Boolean = false //当前点击赞是否开始
    /**
     * Shown count; taps change it locally and each detail result overwrites it.
     */
    private var mLikeCount: Long = 0 //like数量
    private lateinit var mMedalDetailViewModel: MedalDetailViewModel
    private var mMedalId: String? = "" //勋章id
    /**
     * Like state that each heart tap flips. It is seeded from the server flag in
     * handelMedalDetailResult, so a tap before the detail arrives starts from false.
     */
    private var mTempLike: Boolean = false // 中间值
    /**
     * Header height, read lazily on the first scroll event, since a view's height is 0 until it
     * has been laid out.
     */
    private var mHeadViewHeight: Float = 0F

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_medal_detail)
        // initView must run first: it reads mMedalId from the intent, and initViewModel puts that
        // id into the detail request.
        initView()
        initViewModel()
    }

    override fun getStatusBarStyle(): Int =
        2

    private fun initViewModel() {
        val application = AppHolder.getApplication()
        mMedalDetailViewModel =
            ViewModelProviders.of(this, MedalDetailModelFactory.create(application))
                .get(MedalDetailViewModel::class.java)

        val medalDetailReq = MedalDetailRequest()
        medalDetailReq.params.medalNO = mMedalId
        mMedalDetailViewModel.postMedalDetail(medalDetailReq)

        mMedalDetailViewModel.medalDetailResult.observe(this, Observer {
            handelMedalDetailResult(it)
        })

        mMedalDetailViewModel.medalLikeResult.observe(this, Observer {
            handelMedalLikeResult(it)
        })

    }

    /**
     * A null wrapper or null data shows the failure toast and leaves the screen as it was.
     * Otherwise the result overwrites the name and icon prefilled from the intent summary.
     */
    private fun handelMedalDetailResult(it: TripWrapper<MedalDetailEntity>?) {
        if (it?.data != null) {
            it.data?.let {
                findViewById<TextView>(R.id.text_train_name).text = it.getName()
                findViewById<TextView>(R.id.text_train_type).text = it.getTrainType()

                ImageLoader.with(this)
                    .load(it.getIconUrl())
                    .show(findViewById(R.id.img_medal))

                findViewById<TextView>(R.id.text_have).run {
                    visibility = View.VISIBLE
                    // getOwnType() of 1 counts as owned: highlighted background, date text and a
                    // visible share button. Any other value shows the not-collected text, the grey
                    // style, and hides sharing.
                    setBackgroundResource(
                        if (it.getOwnType() == 1) R.drawable.trip_train_medal_get_time_bg else R.drawable.trip_train_medal_grey_time_bg
                    )

                    text = if (it.getOwnType() == 1) {
                        "${DateUtil.formatYYMMDDPoint(it.getDate())} 获得"
                    } else {
                        "未收集"
                    }

                    setTextColor(
                        ResUtil.getPluginColor(
                            if (it.getOwnType() == 1) R.color.c_4DC4FF else R.color.c_ff525866
                        )
                    )
                }

                findViewById<TextView>(R.id.text_share).visibility =
                    if (it.getOwnType() == 1) View.VISIBLE else View.GONE

                findViewById<TextView>(R.id.text_train_content).text =
                    it.getDescription()

                findViewById<TextView>(R.id.text_like_count).run {
                    text = "${it.getLikeCount()}人"
                }
                findViewById<ImageView>(R.id.image_love).run {
                    setImageResource(if (it.getLike()) R.drawable.trip_icon_check_love else R.drawable.trip_icon_uncheck_love)
                }

                // Resyncs the local like state with the server, so the next tap toggles from
                // there; for example, like=true with count 5 becomes false and 4 after one tap.
                mLikeStatus = it.getLike()
                mTempLike = it.getLike()
                mLikeCount = it.getLikeCount()

                // Clears earlier attribute rows so a repeated delivery of the result does not
                // duplicate them; null attribute entries are skipped below.
                findViewById<LinearLayout>(R.id.linear_container).removeAllViews()

                it.getAttribute().forEach { item ->
                    item?.let {
                        findViewById<LinearLayout>(R.id.linear_container).addView(
                            getMedalView(
                                item
                            )
                        )
                    }
                }

            }

        } else {
            CRGTToastUtil.showError("请求失败")
        }
    }

    private fun handelMedalLikeResult(it: TripWrapper<MedalLikeEntity>?) {
    }

    //详情属性展示
    private fun getMedalView(item: AttributeEntity): View {
        // Inflated with no parent, so the item root's XML layout params are not applied; explicit
        // match-parent width and wrap-content height are set before it joins the vertical
        // container.
        val view = LayoutInflater.from(this).inflate(R.layout.medal_content_item, null)
        view?.let {
            it.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

            val vendor = it.findViewById<TextView>(R.id.text_vendor)
            vendor.text = item.getAttrName()

            val content = it.findViewById<TextView>(R.id.text_vendor_content)
            content.text = item.getAttrValue()
        }
        return view
    }

    //设置点赞
    private fun postMedalLike(like: Int, medalId: String) {
        // The guard checks the field taken from the intent, and the only caller passes that same
        // field as medalId; an empty id sends nothing.
        if (TextUtils.isEmpty(mMedalId))
            return
        val medalLikeRequest = MedalLikeRequest()
        val params = medalLikeRequest.params
        params.isLike = like
        params.medalNO = medalId
        mMedalDetailViewModel.postMedalLike(medalLikeRequest)
    }

    private fun initHedaView() {
        // Pads the header's top by the status bar height so its content sits below the bar, using
        // 30dp when the reported height is 0 or less.
        val height = ScreenUtil2.getStatusBarHeight(this)

        findViewById<FrameLayout>(R.id.head_view).setPadding(
            0, if (height > 0) {
                height
            } else {
                DensityUtil.dip2px(this, 30F)
            }, 0, 0
        )
    }

    private fun initView() {
        initHedaView()
        intent.let {
            mMedalId = it.getStringExtra("MEDAL_ID")
            // The as? cast yields null for a missing or differently typed extra, and then only the
            // detail result fills in the name and icon.
            val medalMainEntity = it.getSerializableExtra("MEDAL_DATA") as? MedalMainEntity
            medalMainEntity?.let {
                findViewById<TextView>(R.id.text_train_name).run {
                    text = it.getName()
                }

                // Prefers the hexagon icon, falling back to the plain icon URL when the hexagon
                // URL is null or empty.
                ImageLoader.with(this)
                    .load(if (medalMainEntity.getHexagonIconUrl()
                            .isNullOrEmpty())
                    medalMainEntity.getIconUrl()
                    else
                    medalMainEntity.getHexagonIconUrl())
                    .show(findViewById(R.id.img_medal))
            }
        }

        findViewById<TextView>(R.id.text_share).setOnClickListener {
            shareMedalView()
        }
        // The screen updates at once without waiting for the server: flip the flag, adjust the
        // count, swap the heart, redraw the count, then send the request.
        findViewById<LinearLayout>(R.id.liner_love).setOnClickListener {
            mTempLike = !mTempLike
            // Sent to the server as 1 for like and 0 for unlike.
            var status = if (mTempLike) 1 else 0

            if (mTempLike) {
                mLikeCount += 1
                showAnimation()
            } else {
                mLikeCount -= 1
                showAnimation(false)
            }

            findViewById<TextView>(R.id.text_like_count).run {
                text = "${mLikeCount}人"
            }


            //设置点赞
            postMedalLike(status, mMedalId ?: "")
        }

        findViewById<ImageView>(R.id.mBackBtn).setOnClickListener {
            finish()
        }

        // Fades the header background in with scroll: transparent at the top, opaque once scrolled
        // past the header's own height.
        findViewById<NestedScrollView>(R.id.mNestedScrollView).setOnScrollChangeListener { _: NestedScrollView?, _: Int, y: Int, _: Int, _: Int ->

            if (mHeadViewHeight == 0F) {
                mHeadViewHeight =
                    findViewById<FrameLayout>(R.id.head_view).height.toFloat()
            }

            val a = y.toFloat()
            if (a >= mHeadViewHeight) {
                findViewById<FrameLayout>(R.id.head_view).setBackgroundColor(ResUtil.getPluginColor(R.color.C_1C212E))

            } else {
                // Alpha rises linearly with scroll; for example, a header 200 px high scrolled by
                // 50 px gives 50 / 200 * 255 = 63.75, which truncates to 63.
                var alpha = a / mHeadViewHeight * 255
                findViewById<FrameLayout>(R.id.head_view).setBackgroundColor(
                    Color.argb(alpha.toInt(), 28, 33, 46)
                )
            }
        }

        (FontAssetsManager.getManropeMedium())?.let {
            findViewById<TextView>(R.id.text_train_name).typeface = it
        }

        // The Lottie heart plays once (repeatCount 0). Either ending or cancelling it swaps back
        // to the static heart image, which showAnimation has already set to the checked drawable.
        findViewById<CrgtLottieView>(R.id.love_view).apply {
            setAnimation("medal_love.json")
            repeatCount = 0
            addAnimatorListener(object : Animator.AnimatorListener {

                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    showImageView()
                }

                override fun onAnimationCancel(animation: Animator?) {
                    showImageView()
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
        }

        // Reports the click, opens the pavilion page with FLAG_ACTIVITY_CLEAR_TOP, and closes this
        // page.
        findViewById<TextView>(R.id.text_more).setOnClickListener {
            ReportStartService.reportEvent("c_click_service_407")
            val build = ParamBuilder()
            build.setFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            CRGTRouter.to(this, "trip/medal_pavilion_page", build)
            finish()
        }
        ReportStartService.reportEvent("p_open_service_161")
    }


    //分享Medal
    private fun shareMedalView() {
        // All share work runs inside the callback handed to showWriteExtStorage.
        CrgtCommonPermission.showWriteExtStorage(this) {
            ReportStartService.reportEvent("c_click_service_403")
            // Paints the container opaque before capturing it, so the bitmap gets a solid
            // background; the dialog's dismiss listener resets it to transparent. If the capture
            // returns null, no dialog opens and the colour stays set.
            findViewById<LinearLayout>(R.id.mContainer).setBackgroundColor(Color.parseColor("#1F2533"))
            var container = BitmapUtil.getViewCacheBitmap(findViewById<LinearLayout>(R.id.mContainer))

            container?.let {
                MedalShareDialog(
                    this,
                    buildValue(true),
                    ShareMadelController(this@TripMedalDetailPage),
                    it
                )
                    .also {
                        it.setOnDismissListener() {
                            findViewById<LinearLayout>(R.id.mContainer).setBackgroundColor(
                                Color.TRANSPARENT
                            )
                        }
                    }.show()
            }
        }

    }


    /**
     * Share parameters: the description comes from a string resource, the mini program flag is off
     * and the type is "1"; shareMedalView passes true, so the share is an image.
     */
    fun buildValue(image: Boolean): MedalParams {
        val builder = MedalParams.Builder()
        builder.setDescription(getString(R.string.share_trip_desc))//描述
        builder.setIsWxMini(false)//是否是小程序
        builder.setType("1")
        builder.isImage(image)//是否是分享图片
        return builder.build()
    }

    /**
     * Called from the animation's end and cancel callbacks: hides the Lottie view and shows the
     * static heart again.
     */
    fun showImageView() {
        findViewById<CrgtLottieView>(R.id.love_view).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.image_love).run {
            visibility = View.VISIBLE
        }
    }


    //点赞动画
    private fun showAnimation(isAnimation: Boolean = true) {
        trackLoveEvent(isAnimation)
        if (isAnimation) {
            findViewById<ImageView>(R.id.image_love).run {
                visibility = View.INVISIBLE
                setImageResource(R.drawable.trip_icon_check_love)
            }
            findViewById<CrgtLottieView>(R.id.love_view).run {
                visibility = View.VISIBLE
                playAnimation()
            }

        } else {
            findViewById<ImageView>(R.id.image_love).run {
                setImageResource(R.drawable.trip_icon_uncheck_love)
                visibility = View.VISIBLE
            }

            findViewById<CrgtLottieView>(R.id.love_view).run {
                visibility = View.INVISIBLE
            }
        }

    }

    private fun trackLoveEvent(isAnimation: Boolean) {
        // Single-entry map; STATUS is "1" for a like and "0" for an unlike.
        val dimens = ArrayMap<String, String>(1).also {
            it["STATUS"] = (if (isAnimation) 1 else 0).toString()
        }
        ReportStartService.reportEvent("c_click_service_402", dimens)
    }

    /**
     * Stops a running heart animation when the page is destroyed. The cancel also triggers the
     * onAnimationCancel callback, which calls showImageView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (findViewById<CrgtLottieView>(R.id.love_view) != null) {
            if (findViewById<CrgtLottieView>(R.id.love_view).isAnimating)
                findViewById<CrgtLottieView>(R.id.love_view).cancelAnimation()
        }
    }

}
