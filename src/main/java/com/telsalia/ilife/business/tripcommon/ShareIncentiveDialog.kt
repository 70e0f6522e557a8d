/*
 * Shows a full-screen, bottom-anchored scratch-card dialog that reveals a share reward and hands
 * the user's follow-up actions to an AbsIncentiveController. One constructor takes a single
 * ShareIncentiveDto and a caller-chosen lottery type; the other takes a list and fixes the type to
 * TRIP_LA_TOMBOLA_TYPE. In onCreate, initView either binds one entry to the card, or for two or
 * more entries shows a list whose click fetches that coupon through the controller and then swaps
 * to the card on the UI thread. bindData fills the card, and mScratchCardClickable keeps the two
 * navigation buttons inactive until the card is scratched or the coupon is already held. needShow
 * and the loading overlay are reset on dismiss and detach, so late network callbacks stay quiet.
 */
package com.telsalia.ilife.business.tripcommon

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telsalia.android.image.ImageLoader
import com.telsalia.ilife.business.tripcommon.controller.AbsIncentiveController
import com.telsalia.ilife.business.tripcommon.dto.ShareIncentiveDto
import com.telsalia.ilife.business.tripcommon.view.ShareListView
import com.telsalia.ilife.view.CrgtLottieView
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog
import com.telsalia.uilib.toast.CRGTToastUtil
import com.telsalia.util.DensityUtil
import uilib.crgt.ui.view.common.ScratchCardView

class ShareIncentiveDialog : CRGTBaseDialog {

    private val TAG = "ShareIncentiveDialog"

    private lateinit var shareIncentiveController: AbsIncentiveController
    /**
     * Chooses the flow: TRIP_LA_TOMBOLA_TYPE enables the list branch and claiming on scratch, and
     * WIFI_SHARE_LA_TOMBOLA_TYPE changes the button setup in bindData; -1 holds only until a
     * constructor runs.
     */
    private var laTombolaType = -1
    /**
     * Read once in initView, so setTitleText has to be called before the dialog is first shown for
     * it to take effect; -1 keeps the layout's own title.
     */
    private var titleTextResourceId = -1
    /**
     * These constants are compared with ShareIncentiveDto.type in bindData to choose image, amount
     * or discount rendering.
     */
    private val IMAGE_TYPE = "3" //图片类型
    private val PRICE_TYPE = "2" //金额类型
    private val DISCOUNT_TYPE = "1" //折扣类型
    /**
     * Cleared by dismiss and onDetachedFromWindow and set again on each list click, so a coupon
     * request that fails after the dialog has closed shows no toast.
     */
    private var needShow = true

    /**
     * The entry currently on the card: it comes from the single-entry constructor, from the only
     * list entry, or from the clicked entry once its coupon request succeeds.
     */
    private var mData: ShareIncentiveDto? = null
    private var mActivity: Activity? = null
    private var mProgressbar: View? = null
    /**
     * Both tv_go_coupon_page and tv_use ignore clicks while this is false.
     */
    private var mScratchCardClickable = false //能够点击跳到优惠券界面，默认是没有刮开
    /**
     * Set only by the list constructor and read only in the TRIP_LA_TOMBOLA_TYPE branch of
     * initView.
     */
    var mDataList: List<ShareIncentiveDto>? = null


    companion object {
        //出行大转盘
        const val TRIP_LA_TOMBOLA_TYPE = 10001

        //无线车联数字化大转盘
        const val WIFI_SHARE_LA_TOMBOLA_TYPE = 10002
    }


    /**
     * Single-entry constructor: mDataList stays null, so with TRIP_LA_TOMBOLA_TYPE initView
     * returns early, and with any other type mData is bound to the card.
     */
    constructor(context: Activity, entity: ShareIncentiveDto, laTombolaType: Int, shareIncentiveController: AbsIncentiveController) : super(context) {
        mData = entity
        mActivity = context
        this.laTombolaType = laTombolaType
        this.shareIncentiveController = shareIncentiveController
    }

    /**
     * Forcing TRIP_LA_TOMBOLA_TYPE makes initView take the list branch and lets scratching claim
     * the coupon.
     */
    constructor(context: Activity, entity: List<ShareIncentiveDto>, shareIncentiveController: AbsIncentiveController) : super(context) {
        this.mActivity = context
        this.mDataList = entity
        this.laTombolaType = TRIP_LA_TOMBOLA_TYPE
        this.shareIncentiveController = shareIncentiveController
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // The window is stretched and anchored after the content view is set; if the dialog has no
        // window, this step is skipped.
        val window = window
        if (window != null) {
            val attributes: WindowManager.LayoutParams = window.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.BOTTOM
            window.attributes = attributes
        }

    }

    /**
     * Inflates the layout and picks list mode or card mode. With TRIP_LA_TOMBOLA_TYPE, a null or
     * empty list returns before any data is bound, one entry goes straight to the card, and two or
     * more fill ShareListView with the card hidden. Any other type binds mData to the card.
     */
    private fun initView() {
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.trip_dialog_share_incentive, null)
        setContentView(contentView)
        //设置标题字体加粗
        val paint = contentView.findViewById<TextView>(R.id.title).paint
        paint.isFakeBoldText = true
        //设置自定义标题
        if (titleTextResourceId != -1) {
            contentView.findViewById<TextView>(R.id.title).setText(titleTextResourceId)
        }

        val mContentView = contentView.findViewById<CrgtLottieView>(R.id.content_loading)
        mContentView.setImageAssetsFolder("images/")
        mContentView.setAnimation("refresh_small.json")
        mContentView.loop(true)

        mProgressbar = contentView.findViewById<LinearLayout>(R.id.Progressbar)
        // The scratch point width is 60 dp converted to pixels, e.g. 180 px at a density of 3.
        contentView.findViewById<ScratchCardView>(R.id.scratch_card).setPointWidth(DensityUtil.dip2px(contentView.context, 60f))
        val paintTitle = contentView.findViewById<TextView>(R.id.tv_coupon_title).paint
        paintTitle.isFakeBoldText = true

        // Cancel dismisses first, which also hides the overlay and clears needShow, and only then
        // notifies the controller.
        contentView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
                shareIncentiveController.goCancel()
            }

        })

        if (laTombolaType == TRIP_LA_TOMBOLA_TYPE) {//普通分享
            if (mDataList == null || mDataList!!.isEmpty()) return
            mDataList?.let {
                if (it.size > 1) {//大于1条数据的时候展示列表
                    contentView.findViewById<ShareListView>(R.id.share_list).bindListData(it, object : ShareListView.OnItemClick<ShareIncentiveDto> {
                        override fun onValue(value: ShareIncentiveDto) {
                            // Re-enables failure toasts for this request and shows the overlay
                            // until the callback arrives.
                            needShow = true
                            showLoadingView()
                            //用户点击了其中的一条，使用这一条去加载结果页面
                            shareIncentiveController.getCouponFromNet(value.prizeNo, object : AbsIncentiveController.CouponCallback {
                                override fun onFail(message: String?) {
                                    hiddenLoading(contentView)
                                    if (needShow) {
                                        CRGTToastUtil.showToast(message)
                                    }
                                }

                                override fun onSuccess() {
                                    runOnUi(contentView, value)
                                }
                            })
                        }
                    })
                    contentView.findViewById<LinearLayout>(R.id.share_List_view).visibility = View.VISIBLE
                    contentView.findViewById<ConstraintLayout>(R.id.share_card).visibility = View.GONE
                } else {
                    // A single entry skips the list and becomes the card's data.
                    mData = it[0]
                    contentView.findViewById<LinearLayout>(R.id.share_List_view).visibility = View.GONE
                    contentView.findViewById<ConstraintLayout>(R.id.share_card).visibility = View.VISIBLE
                    bindData(contentView, mData)
                }
            }
        } else {
            contentView.findViewById<LinearLayout>(R.id.share_List_view).visibility = View.GONE
            contentView.findViewById<ConstraintLayout>(R.id.share_card).visibility = View.VISIBLE
            bindData(contentView, mData)
        }

    }

    /**
     * Hides the overlay on the UI thread, since the callback may arrive on another thread; it does
     * nothing once the activity is finishing or destroyed.
     */
    fun hiddenLoading(view: View) {
        val activity = mActivity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                hiddenLoadingView()
            }

        })
    }

    /**
     * Swaps from list to card for the chosen entry on the UI thread. Setting isGetCoupon to true
     * before bindData skips the scratch mask and the show event and makes the buttons clickable at
     * once. It is skipped when the activity is finishing or destroyed.
     */
    fun runOnUi(view: View, value: ShareIncentiveDto) {
        val activity = mActivity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                hiddenLoadingView()
                view.findViewById<LinearLayout>(R.id.share_List_view).visibility = View.GONE
                view.findViewById<ConstraintLayout>(R.id.share_card).visibility = View.VISIBLE
                value.isGetCoupon = true
                bindData(view, value)
                mData = value
            }

        })


    }


    /**
     * Fills the card from one entry, and a null entry does nothing. Each call replaces the
     * listeners on the scratch card and both buttons. The image and text visibility only change
     * when couponContent is non-empty, so an empty value keeps what the layout or an earlier bind
     * left.
     */
    private fun bindData(contentView: View, datas: ShareIncentiveDto?) {
        datas?.let {
            val isGetCoupon = it.isGetCoupon
            // A coupon not yet taken gets the scratch mask and a show event; one already taken is
            // shown unmasked with the buttons enabled.
            if (!isGetCoupon) {
                contentView.findViewById<ScratchCardView>(R.id.scratch_card).setUpLayer(R.drawable.trip_lib_mask_share_incentive)
                shareIncentiveController.postShareEvent("c_show_service_2")
                mScratchCardClickable = false
            } else {
                mScratchCardClickable = true
            }

            if (!TextUtils.isEmpty(it.couponIcon)) {

                shareIncentiveController.loadImageView(contentView.context, it.couponIcon, contentView.findViewById(R.id.bg_coupon))

            }
            contentView.findViewById<TextView>(R.id.tv_coupon_hint).text = it.couponHint
            contentView.findViewById<TextView>(R.id.tv_coupon_title).text = it.couponTitle
            contentView.findViewById<TextView>(R.id.tv_coupon_desc).text = it.couponDesc
            if (it.type == IMAGE_TYPE) { //图片
                if (!TextUtils.isEmpty(it.couponContent)) {
                    ImageLoader.with(contentView.context).load(it.couponContent).show(contentView.findViewById<ImageView>(R.id.iv_coupon_icon))
                    contentView.findViewById<ImageView>(R.id.iv_coupon_icon).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tv_coupon_content).visibility = View.INVISIBLE
                }

            } else if (it.type == PRICE_TYPE) { //金额
                if (!TextUtils.isEmpty(it.couponContent)) {
                    try {
                        val style = SpannableString(it.couponContent)
                        // The first character is drawn at 25 dp and the rest in bold. For example,
                        // a 4-character amount gets the size span on 0 until 1 and the bold span
                        // on 1 until 4. Any exception from span setup is only logged, and the
                        // content views keep their previous state.
                        style.setSpan(AbsoluteSizeSpan(25, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        style.setSpan(FakeBoldTypeface(), 1, it.couponContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        contentView.findViewById<TextView>(R.id.tv_coupon_content).text = style
                        contentView.findViewById<ImageView>(R.id.iv_coupon_icon).visibility = View.INVISIBLE
                        contentView.findViewById<TextView>(R.id.tv_coupon_content).visibility = View.VISIBLE
                    } catch (e: Exception) {
                        CRGTLog.printErrStackTrace(TAG, e)
                    }
                }
            } else if (it.type == DISCOUNT_TYPE) { //折扣
                if (!TextUtils.isEmpty(it.couponContent)) {
                    try {
                        val vipDiscountCastDto = SpannableString(it.couponContent)
                        // This mirrors the amount layout: the last character is drawn at 25 dp and
                        // everything before it in bold. For a 4-character value, the size span
                        // covers 3 until 4 and the bold span covers 0 until 3.
                        vipDiscountCastDto.setSpan(AbsoluteSizeSpan(25, true), it.couponContent.length - 1, it.couponContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        vipDiscountCastDto.setSpan(FakeBoldTypeface(), 0, it.couponContent.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        contentView.findViewById<TextView>(R.id.tv_coupon_content).text = vipDiscountCastDto
                        contentView.findViewById<ImageView>(R.id.iv_coupon_icon).visibility = View.INVISIBLE
                        contentView.findViewById<TextView>(R.id.tv_coupon_content).visibility = View.VISIBLE
                    } catch (e: Exception) {
                        CRGTLog.printErrStackTrace(TAG, e)
                    }
                }
            }

            // Scratching enables both buttons. For the trip type, when the coupon is not yet
            // taken, it also claims it by couponId, using the entry captured in this bindData
            // call.
            contentView.findViewById<ScratchCardView>(R.id.scratch_card).setOnCompleteListener(object : ScratchCardView.OnCompleteListener {
                override fun onComplete() {
                    mScratchCardClickable = true
                    if (!it.isGetCoupon && laTombolaType == TRIP_LA_TOMBOLA_TYPE) { //刮开可领取的信息
                        shareIncentiveController.claimShareIncentive(it.couponId)
                    }
                }

            })

            contentView.findViewById<TextView>(R.id.tv_go_coupon_page).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (!mScratchCardClickable) {
                        return
                    }
                    dismiss()
                    shareIncentiveController.goPage(contentView.context)
                }
            })

            // Once clickable, tv_use always dismisses; navigation happens only when serviceRoute
            // is non-empty.
            contentView.findViewById<TextView>(R.id.tv_use).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (!mScratchCardClickable) {
                        return
                    }
                    dismiss()
                    if (!TextUtils.isEmpty(it.serviceRoute)) {
                        shareIncentiveController.goPageWithRoute(contentView.context, it.serviceRoute)
                    }
                }
            })

            // For the WiFi type, only a serviceType of "7" relabels tv_use and hides the
            // coupon-page link. Every other type shows that link only when isCoupon is "0" and
            // takes the button text from buttonTitle when it is present.
            if (laTombolaType == WIFI_SHARE_LA_TOMBOLA_TYPE) {
                if ("7" == it.serviceType) {
                    contentView.findViewById<TextView>(R.id.tv_use).setText(R.string.trip_go_have_coupon)
                    contentView.findViewById<TextView>(R.id.tv_go_coupon_page).visibility = View.INVISIBLE
                }
            } else {
                contentView.findViewById<TextView>(R.id.tv_go_coupon_page).visibility = if ("0" == it.isCoupon) View.VISIBLE else View.INVISIBLE
                if (!TextUtils.isEmpty(it.buttonTitle)) {
                    contentView.findViewById<TextView>(R.id.tv_use).setText(it.buttonTitle)
                }

            }


        }
    }

    fun setTitleText(resourceId: Int) {

        this.titleTextResourceId = resourceId

    }

    /**
     * Clearing needShow here keeps a pending coupon failure from showing a toast after the dialog
     * closes; onDetachedFromWindow does the same.
     */
    override fun dismiss() {
        super.dismiss()
        needShow = false
        hiddenLoadingView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        needShow = false
        hiddenLoadingView()
    }

    /**
     * The null checks cover calls made before initView assigns mProgressbar.
     */
    fun showLoadingView() {
        if (mProgressbar != null) {
            mProgressbar!!.visibility = View.VISIBLE
        }
    }

    fun hiddenLoadingView() {
        if (mProgressbar != null) {
            mProgressbar!!.visibility = View.GONE
        }
    }
}
