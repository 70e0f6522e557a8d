/*
 * Builds a shareable medal image and hands it to a controller. On creation the dialog renders a
 * head layout off screen and asks the controller to fill in the nickname and avatar. It then
 * overlays that head strip on the supplied bitmap and previews the result. A save or share click
 * renders a bottom logo strip off screen, splices it under the preview bitmap and writes the
 * result to a JPEG file. For a share, it then passes the file path to the controller's onShare and
 * dismisses. mCoverWithHeadBitmap carries the head result into the splice step, and dismiss
 * recycles both bitmaps, so the layout, tips and theme setters must be called before the dialog is
 * shown.
 */
package com.telsalia.ilife.business.tripcommon

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.airbnb.lottie.LottieAnimationView
import com.telsalia.ilife.business.tripcommon.controller.AbsMedalController
import com.telsalia.ilife.business.tripcommon.controller.TrainMedalController
import com.telsalia.ilife.business.tripcommon.dto.MedalParams
import com.telsalia.ilife.business.tripcommon.util.BitmapUtil
import com.telsalia.ilife.business.tripcommon.util.TripUtil
import com.telsalia.ilife.view.CrgtLottieView
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog
import com.telsalia.uilib.toast.CRGTToastUtil

/**
 * desc    :分享勋章,生成最终图片
 */
internal class MedalShareDialog(
    context: Context,
    contentParams: MedalParams, //分享的勋章以及相关信息
    absShareController: TrainMedalController, //分享回调监听
    shareBitMap: Bitmap
) : CRGTBaseDialog(context) {
    /**
     * Screen width is the exact off-screen measure width for the head and bottom strips;
     * exchangeBitmap refuses to build an image when it is 0.
     */
    private val mScreenHeight: Int = TripUtil.getScreenHeight(context)
    private val mScreenWidth: Int = TripUtil.getScreenWidth(context)
    /**
     * Set to true once the image is handed to the controller and reset to false in initWindow.
     */
    private var mShared = false
    /**
     * Head strip combined with shareBitMap. It stays null until a head callback captures the head
     * view, and exchangeBitmap then falls back to shareBitMap. dismiss recycles it.
     */
    private var mCoverWithHeadBitmap: Bitmap? = null
    private var mShowImage: ImageView? = null
    private var mProgressbar: LinearLayout? = null
    //图片保存路径
    private var mSaveBitmapFilePath: String? = ""
    /**
     * Inflated once, then measured and laid out by hand without ever being attached to a window,
     * so its drawing can be captured as a bitmap.
     */
    private var mHeadView: View? = null
    //底部图片布局view
    private var mBottomView: View? = null
    /**
     * A blank value keeps whatever text the bottom layout already has.
     */
    private var tips: String? = ""
    //设置底部logo图片布局,传layout的id,需要自己设置分享图片中底部logo图片资源,
//一般的logo图片控件id为:img_logo
    @LayoutRes
    private var mBottomViewLayout = R.layout.trip_layout_medal_logo_bottom

    //设置头部logo图片布局,传layout的id,需要自己设置分享图片中头部头像,昵称控件
//一般的头像图片控件id为:img_head,昵称控件的id为:text_name
    @LayoutRes
    private var mHeadLayout = R.layout.trip_layout_medal_logo_head
    /**
     * Chooses the logo drawable, tip text colour and strip background in getBottomImageView.
     */
    private var isDark = true
    private var mAbsShareController: TrainMedalController? = absShareController
    private var shareBitMap: Bitmap? = shareBitMap
    private var contentParams: MedalParams = contentParams

    /**
     * Shows the progress overlay, then requests head info. Both callbacks do the same work, so a
     * failed avatar load still previews the head layout as drawn. The progress overlay is hidden
     * only when the head view capture is non-null.
     */
    private fun appendHeadView() {
        if (mProgressbar != null) {
            mProgressbar!!.visibility = View.VISIBLE
        }
        getHeadImageView(object : TrainMedalController.HeadCallBack {
            override fun onSuccess() {
                // Captured after the controller has filled the nickname and avatar views, so the
                // bitmap reflects the loaded data.
                val mCoverWithFirstHeadBitmap = BitmapUtil.getViewCacheBitmap(mHeadView)
                if (mCoverWithFirstHeadBitmap != null) {
                    mCoverWithHeadBitmap = BitmapUtil.coverBitmap(
                        mCoverWithFirstHeadBitmap,
                        shareBitMap,
                        false
                    )
                    if (mProgressbar != null) {
                        mProgressbar!!.visibility = View.GONE
                    }
                    // If combining failed, the preview falls back to the plain share bitmap.
                    val showMedalBitmap: Bitmap? = when (mCoverWithHeadBitmap == null) {
                        true -> shareBitMap
                        else -> mCoverWithHeadBitmap!!
                    }
                    if (showMedalBitmap == null || mShowImage == null) {
                        return
                    }
                    mShowImage!!.setImageBitmap(showMedalBitmap)
                }
            }

            override fun oFail() {
                val mCoverWithFirstHeadBitmap = BitmapUtil.getViewCacheBitmap(mHeadView)
                if (mCoverWithFirstHeadBitmap != null) {
                    mCoverWithHeadBitmap = BitmapUtil.coverBitmap(
                        mCoverWithFirstHeadBitmap,
                        shareBitMap,
                        false
                    )
                    if (mProgressbar != null) {
                        mProgressbar!!.visibility = View.GONE
                    }
                    val showMedalBitmap: Bitmap? = when (mCoverWithHeadBitmap == null) {
                        true -> shareBitMap
                        else -> mCoverWithHeadBitmap
                    }
                    if (showMedalBitmap == null || mShowImage == null) {
                        return
                    }
                    mShowImage!!.setImageBitmap(showMedalBitmap)
                }
            }
        })
    }

    /**
     * Every share button goes through a full save with isShare true, so the controller always
     * receives a freshly written file path.
     */
    private fun buildValue(platform: String) {
        saveShareImageView(true, platform)
    }

    /**
     * Captures the bottom strip and splices it under the head composite, or under shareBitMap when
     * there is no composite. It returns null and shows a failure toast when the bottom view, share
     * bitmap, bottom capture or screen width is missing.
     */
    private fun exchangeBitmap(): Bitmap? {
        var mShareBitmap: Bitmap? = null
        val mBottomBitmap = BitmapUtil.getViewCacheBitmap(mBottomView)
        if (mBottomView != null && shareBitMap != null && mBottomBitmap != null && mScreenWidth != 0) {
            mShareBitmap = when (mCoverWithHeadBitmap != null) {
                //找到头像，使用头像拼接
                true -> BitmapUtil.splicingBitmap(
                    mCoverWithHeadBitmap,
                    mBottomBitmap,
                    false
                )
                //没找到头像的时候，直接使用背景图
                else ->
                    BitmapUtil.splicingBitmap(shareBitMap, mBottomBitmap, false)
            }
            // Only the captured strip bitmap is recycled; mBottomView is kept, so each later save
            // captures it again.
            if (!mBottomBitmap.isRecycled) {
                mBottomBitmap.recycle()
            }
            if (mProgressbar != null) {
                mProgressbar!!.visibility = View.GONE
            }
            return mShareBitmap
        }
        if (mProgressbar != null) {
            mProgressbar!!.visibility = View.GONE
        }
        CRGTToastUtil.showToast("生成失败")
        return null
    }

    /**
     * The bottom view is inflated only on the first call, at full screen width and 100dp high,
     * e.g. 300px at density 3.0. The logo, tips and colours are reapplied on every call, so later
     * setDarkBottom or setBottomShareTips calls affect the next save.
     */
    private fun getBottomImageView() {
        if (mBottomView == null) {
            mBottomView = LayoutInflater.from(context).inflate(mBottomViewLayout, null)
            val height = getLayoutExactly(100f).toInt()
            mBottomView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            mBottomView!!.measure(
                MeasureSpec.makeMeasureSpec(mScreenWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            mBottomView!!.layout(0, 0, mBottomView!!.measuredWidth, mBottomView!!.measuredHeight)
        }
        if (mBottomView != null) {
            // A custom bottom layout without img_logo or trip_tips is accepted; those steps are
            // skipped.
            val mLogoImageView = mBottomView!!.findViewById<ImageView>(R.id.img_logo)
            if (mLogoImageView != null) {
                mLogoImageView.setImageResource(
                    when (isDark) {
                        true  -> R.drawable.trip_lib_app_qr_logo
                        else  -> R.drawable.trip_lib_app_qr_logo_black
                    }
                )
            }
            val tipsTv = mBottomView!!.findViewById<TextView>(R.id.trip_tips)
            if (tipsTv != null) {
                if (!tips.isNullOrBlank()) {
                    tipsTv.text = tips
                }
                tipsTv.setTextColor(
                    mBottomView!!.context.resources.getColor(
                        when (isDark) {
                            true  -> R.color.trip_c_white
                            else  -> R.color.trip_c_323233
                        }
                    )
                )
            }
            mBottomView!!.setBackgroundColor(Color.parseColor(if (isDark) "#313747" else "#DDE4EB"))
        }
    }

    /**
     * The head view is 80dp high, e.g. 160px at density 2.0. With no controller, onSuccess runs
     * synchronously and the head layout is captured unfilled. A custom head layout must contain
     * both text_name and img_head, because the non-null casts below throw if either is missing.
     */
    private fun getHeadImageView(headCallBack: TrainMedalController.HeadCallBack) {
        if (null == mHeadView) {
            mHeadView = LayoutInflater.from(context).inflate(mHeadLayout, null)
            val height = getLayoutExactly(80f).toInt()
            mHeadView!!.layoutParams = ViewGroup.LayoutParams(mScreenWidth, height)
            mHeadView!!.measure(
                MeasureSpec.makeMeasureSpec(mScreenWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            mHeadView!!.layout(0, 0, mHeadView!!.measuredWidth, mHeadView!!.measuredHeight)
        }
        if (mAbsShareController == null) {
            headCallBack.onSuccess()
        }
        // After dismiss the controller is null, so only the synchronous branch above can run.
        val controller = mAbsShareController
        if (controller != null) {
            controller.loadHeadInfo(
                context,
                if (mHeadView == null) null else mHeadView!!.findViewById<View>(
                    R.id.text_name
                ) as TextView,
                if (mHeadView == null) null else mHeadView!!.findViewById<View>(R.id.img_head) as ImageView,
                headCallBack
            )
        }
    }

    /**
     * Converts dp to pixels with the current display density.
     */
    private fun getLayoutExactly(value: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
    }
    private fun getSharePath(): String? {
        return mSaveBitmapFilePath
    }

    /**
     * The generate button saves with the default arguments (no share). The share buttons each pass
     * a platform label.
     */
    private fun initView() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.trip_layout_medal_trip_dialog, null)
        if (contentView != null) {
            mShowImage = contentView.findViewById<View>(R.id.img_show) as ImageView
            mProgressbar = contentView.findViewById<View>(R.id.create_progressbar) as LinearLayout
            val mGenerateImage = contentView.findViewById<View>(R.id.create_image) as TextView
            mGenerateImage.setOnClickListener(View.OnClickListener {  saveShareImageView() })
            val mShareWechat = contentView.findViewById<View>(R.id.share_wx) as TextView
            mShareWechat.setOnClickListener(View.OnClickListener {  shareWx() })
            val mShareFriends = contentView.findViewById<View>(R.id.share_wx_friend) as TextView
            mShareFriends.setOnClickListener(View.OnClickListener {  shareWxFriend() })
            val mShareQQ = contentView.findViewById<View>(R.id.share_qq) as TextView
            mShareQQ.setOnClickListener(View.OnClickListener {  shareQQ() })
            val btnCancel = contentView.findViewById<TextView>(R.id.btn_cancel)
            btnCancel.setOnClickListener { dismiss() }
            // The loading animation loops forever inside the progress overlay, which is what gets
            // shown and hidden.
            val progressView: LottieAnimationView = contentView.findViewById<CrgtLottieView>(R.id.content_loading)
            progressView.setImageAssetsFolder("images/")
            progressView.setAnimation("refresh_small.json")
            progressView.repeatCount = ValueAnimator.INFINITE
            progressView.playAnimation()
            if (!contentParams.bottomTips.isNullOrBlank()) {
                val shareText = contentView.findViewById<TextView>(R.id.share_text)
                shareText.text = contentParams.bottomTips
            }
        }
        // The content view is set before appendHeadView so that mShowImage and mProgressbar exist
        // when the head callback fires.
        super.setContentView(contentView)
        appendHeadView()
    }

    /**
     * 初始化dialog参数
     */
    private fun initWindow() {
        // Makes the dialog window fill the screen in both directions.
        mShared = false
        val window = window
        if (window != null) {
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            if (lp != null) {
                window.attributes = lp
            }
        }
    }

    /**
     * The file name is the current millisecond time plus a suffix, e.g. 12345_share.jpg, so
     * repeated saves do not overwrite each other. A null or empty returned path counts as failure.
     */
    private fun onReadyBitmap(mExchangeBitmap: Bitmap?): Boolean {
        mSaveBitmapFilePath = BitmapUtil.saveBitmapFile(
            context,
            mExchangeBitmap, String.format(
                "%s_share.jpg",
                "" + System.currentTimeMillis()
            ), 60
        )
        return !TextUtils.isEmpty(mSaveBitmapFilePath)
    }

    /**
     * Runs synchronously on the click. For a share, the toast reports the save result, and
     * shareImageView runs whether or not saving succeeded.
     */
    private fun saveShareImageView(isShare: Boolean = false, platform: String = "") {
        if (mProgressbar != null) {
            mProgressbar!!.visibility = View.VISIBLE
        }
        //先生成logo图片
        getBottomImageView()
        val isBitmapReady = onReadyBitmap(exchangeBitmap())
        if (isShare) {
            CRGTToastUtil.showToast(if (isBitmapReady) "生成图片成功" else "生成图片失败")
            shareImageView(platform)
        } else {
            CRGTToastUtil.showToast(if (isBitmapReady) "保存图片成功" else "保存图片失败")
        }
        if (mProgressbar != null) {
            mProgressbar!!.visibility = View.GONE
        }
    }

    /**
     * Fills the shared MedalParams in place with the platform label, the image flag and the saved
     * path. onShare must come before dismiss, because dismiss clears mAbsShareController.
     */
    private fun shareImageView(platform: String) {
        mShared = true
        contentParams.platform = platform
        contentParams.isImage = true
        contentParams.filePath = (getSharePath())
        val controller: AbsMedalController? = mAbsShareController
        if (null != controller) {
            controller.onShare(contentParams)
        }
        dismiss()
    }

    /**
     * The labels "QQ", "微信" and "朋友圈" reach the controller unchanged in contentParams.platform.
     */
    private fun shareQQ() {
        buildValue("QQ")
    }

    private fun shareWx() {
        buildValue("微信")
    }

    private fun shareWxFriend() {
        buildValue("朋友圈")
    }

    /**
     * Recycles the bitmap passed in by the caller, so the caller must not draw it after the dialog
     * closes. Clearing the controller also stops later shares from reaching it.
     */
    override fun dismiss() {
        super.dismiss()
        mAbsShareController = null
        if (mCoverWithHeadBitmap != null && !mCoverWithHeadBitmap!!.isRecycled) {
            mCoverWithHeadBitmap!!.recycle()
        }
        if (shareBitMap != null && !shareBitMap!!.isRecycled) {
            shareBitMap!!.recycle()
        }
        mCoverWithHeadBitmap = null
        shareBitMap = null
    }
     /**
      * 设置底部图片布局,图片中需要自己设置logo图片,一般使用自定义的layout中设置id为:img_logo的控件
      * @param resource 布局id
      */
    fun initBottomLogoView(@LayoutRes resource: Int) {
        // Takes effect only before the first save, since the bottom view is inflated once and
        // cached.
        mBottomViewLayout = resource
    }
     /**
      * 设置头部图片布局,图片中需要自己设置头像,昵称图片,一般使用自定义的layout中id为:img_head和text_name的控件
      * 图片中设置背景色为完全透明,自己设置头像和昵称更容易适配,或者设置背景使用9.png图使用
      * @param resource 布局id
      */
    fun initHeadLogoView(@LayoutRes resource: Int) {
        // Takes effect only if called before the dialog is shown, because onCreate inflates the
        // head view.
        mHeadLayout = resource
    }

    /**
     * initView builds the content and starts the head request before initWindow sizes the window.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initWindow()
    }
    /**
     * Read on each save when getBottomImageView runs.
     */
    fun setBottomShareTips(tips: String?) {
        this.tips = tips
    }

    /**
     * Also read on each save; true selects the light logo, white text and dark background.
     */
    fun setDarkBottom(isDark: Boolean) {
        this.isDark = isDark
    }

}
