/*
 * Shows a full-screen dialog that shares a fixed promotional link to WeChat chat, WeChat Moments
 * or QQ. initView inflates the layout and wires each platform button through buildValue to
 * saveShareImageView with a Chinese platform label. saveShareImageView writes the fixed title,
 * link and description into the shared MedalParams and passes it to share. share maps the label to
 * a ShareModule platform key, and createShareDara builds the data. The setters store a layout id,
 * tips text and the dark flag, which getBottomImageView uses to build and recolour an off-screen
 * logo view.
 */
package com.telsalia.ilife.business.tripcommon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.telsalia.android.share.ShareData
import com.telsalia.android.share.ShareModule
import com.telsalia.android.share.internal.IShareData
import com.telsalia.ilife.business.tripcommon.dto.MedalParams
import com.telsalia.ilife.business.tripcommon.util.BitmapUtil
import com.telsalia.ilife.business.tripcommon.util.TripUtil
import com.telsalia.ilife.view.CrgtLottieView
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog

/**
 * The constructor's MedalParams is changed in place on every share tap, so the caller's object
 * also sees the platform, title, link and description written there.
 */
class NormalShareDialog(
    context: Context,
    /**
     * 数据
     */
    private var contentParams: MedalParams
) : CRGTBaseDialog(context) {
    private var mCoverWithHeadBitmap: Bitmap? = null
    private var mScreenHeight = 0
    private var mScreenWidth = 0
    private var mShowImage: ImageView? = null
    private var mShared = false
    private var mProgressbar: LinearLayout? = null
    private var mHeadView: View? = null
    private var mBottomView: View? = null
    /**
     * These are default layout ids, which initBottomLogoView and initHeadLogoView replace.
     */
    private var mBottomViewLayout = R.layout.trip_layout_medal_logo_bottom
    private var mHeadLayout = R.layout.trip_layout_medal_logo_head
    /**
     * Holds the path from the last onReadyBitmap call and stays empty until then; onReadyBitmap
     * treats an empty path as a failed save.
     */
    private var mSaveBitmapFilePath = ""
    private var tips: String? = ""

    /**
     * 底部是否为深色背景
     */
    private var isDark = true

    init {
        mScreenHeight = TripUtil.getScreenHeight(context)
        mScreenWidth = TripUtil.getScreenWidth(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        //初始化窗体
        initWindow()
    }

    /**
     * 初始化窗体
     */
    private fun initWindow() {
        mShared = false
        // Assigning the changed attributes back is what makes the window apply the full-screen
        // size; if there is no window, nothing changes.
        window?.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * 初始化View（Image 和  按钮）
     */
    private fun initView() {
        val view: View? = LayoutInflater.from(context).inflate(R.layout.trip_layout_normal_dialog, null)
        view?.apply {
            mShowImage = view.findViewById(R.id.img_show)
            mProgressbar = view.findViewById(R.id.create_progressbar)
            // This button uses the default arguments, so the platform is empty and share matches
            // none of its branches.
            view.findViewById<TextView>(R.id.create_image).setOnClickListener {
                saveShareImageView()
            }
            view.findViewById<TextView>(R.id.share_wx).setOnClickListener { shareWx() }
            view.findViewById<TextView>(R.id.share_wx_friend).setOnClickListener { shareWxFriend() }
            view.findViewById<TextView>(R.id.share_qq).setOnClickListener { shareQQ() }
            view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismiss() }
            // The animation loops forever, using refresh_small.json with its images taken from the
            // images/ assets folder.
            val contentLoading: LottieAnimationView = view.findViewById<CrgtLottieView>(R.id.content_loading)
            contentLoading.setImageAssetsFolder("images/")
            contentLoading.setAnimation("refresh_small.json")
            contentLoading.repeatCount = LottieDrawable.INFINITE
            contentLoading.playAnimation()
            val shareImgTips: String? = contentParams.bottomTips
            // The layout's own share_text is kept when bottomTips is null, empty or only
            // whitespace.
            if (shareImgTips != null && !shareImgTips.isBlank()) {
                view.findViewById<TextView>(R.id.share_text).text = contentParams.bottomTips
            }
        }

        super.setContentView(view)
    }

    fun initBottomLogoView(@LayoutRes resource: Int) {
        mBottomViewLayout = resource
    }

    fun initHeadLogoView(@LayoutRes resource: Int) {
        mHeadLayout = resource
    }

    fun setBottomShareTips(tips: String?) {
        this.tips = tips
    }

    /**
     * @param isDark 背景是否是黑色
     */
    fun setDarkBottom(isDark: Boolean) {
        this.isDark = isDark
    }

    /**
     * 底部布局 "长按保存高铁同行" logo部分
     */
    private fun getBottomImageView() {
        // Inflating, measuring and laying out happen once. Later calls reuse the cached view and
        // only reapply the colours, so a layout id set after the first call is ignored.
        if (mBottomView == null) {
            val view = LayoutInflater.from(context).inflate(mBottomViewLayout, null)
            // Converts 100dp to pixels, for example 300px at density 3.0. The view is then
            // measured exactly at screen width by this height and laid out at the origin, so it
            // can be drawn without being attached.
            val height = getLayoutExactly(100f).toInt()
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            mBottomView = view
            view.measure(
                View.MeasureSpec.makeMeasureSpec(mScreenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        // When isDark is true, the view uses the plain logo, white text and a #313747 background;
        // otherwise it uses the _black logo, #323233-named text and a #DDE4EB background.
        mBottomView?.findViewById<ImageView>(R.id.img_logo)?.setImageResource(if (isDark) R.drawable.trip_lib_app_qr_logo else R.drawable.trip_lib_app_qr_logo_black)
        mBottomView?.findViewById<TextView>(R.id.trip_tips)?.setTextColor(
            if (isDark) mBottomView?.context?.resources?.getColor(
                R.color.trip_c_white
            )!!
            else mBottomView?.context?.resources?.getColor(R.color.trip_c_323233)!!
        )
        mBottomView?.setBackgroundColor(if (isDark) Color.parseColor("#313747") else Color.parseColor(
            "#DDE4EB"
        ))
    }

    /**
     * 把 dp 换算为像素
     */
    private fun getLayoutExactly(dp: Float): Float {
        // applyDimension multiplies dp by the display density, so 100f at density 2.75 gives 275f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    /**
     * 保存图片到文件，返回是否保存成功
     */
    private fun onReadyBitmap(result: Bitmap?): Boolean {
        // The file name is the current time in milliseconds followed by _share.jpg, so saves made
        // in different milliseconds get different names.
        mSaveBitmapFilePath = BitmapUtil.saveBitmapFile(context, result, java.lang.String.format("%s_share.jpg", "" + System.currentTimeMillis().toString()))
        return !TextUtils.isEmpty(mSaveBitmapFilePath)
    }

    private fun getSharePath(): String {
        return mSaveBitmapFilePath
    }

    /**
     * 分享到 微信
     */
    private fun shareWx() {
        buildValue("微信")
    }

    private fun buildValue(platform: String) {
        saveShareImageView(true, platform)
    }

    /**
     * 分享到 朋友圈
     */
    private fun shareWxFriend() {
        buildValue("朋友圈")
    }

    /**
     * 分享到 QQ
     */
    private fun shareQQ() {
        buildValue("QQ")
    }

    /**
     * 分享
     */
    private fun saveShareImageView(isShare: Boolean = false, platform: String = "") {
        mProgressbar?.visibility = View.VISIBLE
        // isImage and filePath are set here, but createShareDara reads only the title, description
        // and link, and always uses share type 1.
        contentParams.platform = platform
        contentParams.isImage = false
        contentParams.title = "示例科技“高铁同行”重磅上线，赶紧来尝鲜"
        contentParams.linkUrl = "https://static.example/h5/dist/travelCircle.html"
        contentParams.description = """出行有疑惑？旅途很无聊？
            |求助、聊天、交友、游戏……
            |高铁同行让您的旅途更精彩""".trimMargin()
        contentParams.filePath = getSharePath()
        share(contentParams)
        mProgressbar?.visibility = View.GONE
    }

    /**
     * 按平台分享
     */
    fun share(params: MedalParams) {
        // Only the labels for QQ, WeChat and Moments map to qq_session, wechat_session and
        // wechat_timeline; any other string shares nothing.
        when (params.platform) {
            "QQ" -> { // QQ
                ShareModule.getInstance().share(
                    context,
                    createShareDara(
                        params,
                        "qq_session"
                    )
                )
            }
            "微信" -> { // 微信
                ShareModule.getInstance().share(
                    context,
                    createShareDara(
                        params,
                        "wechat_session"
                    )
                )
            }
            "朋友圈" -> { // 朋友圈
                ShareModule.getInstance().share(
                    context,
                    createShareDara(
                        params,
                        "wechat_timeline"
                    )
                )
            }
        }
    }

    /**
     * 组装分享内容：url
     */
    private fun createShareDara(params: MedalParams, platform: String): IShareData {
        val builder = ShareData.Builder()
        builder.setTitle(params.title)
        builder.setDescription(params.description)
        builder.setLink(params.linkUrl)
        builder.setShareType(1)
        builder.setSharePlatform(platform)
        return builder.build()
    }

    override fun dismiss() {
        super.dismiss()
    }
}
