/*
 * Full-screen dialog that shows a medal card and saves it as an image or shares it through a
 * CityMedalController. onCreate inflates the subclass layout, wires the buttons and fills the
 * title and content according to the medal type. It then asks the controller to load the icon and
 * stretches the window to match its parent. Saving draws cons_share_view into a bitmap, writes it
 * to a timestamped jpg and keeps the returned path. Sharing first saves, then fills contentParams
 * with that path and hands them to the controller before dismissing. Dismissing drops the
 * controller, so later controller calls do nothing.
 */
package com.telsalia.ilife.business.tripcommon

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.ilife.business.tripcommon.controller.CityMedalController
import com.telsalia.ilife.business.tripcommon.dto.MedalParams
import com.telsalia.ilife.business.tripcommon.util.BitmapUtil
import com.telsalia.ilife.business.tripcommon.util.TripUtil
import com.telsalia.ilife.view.CrgtLottieView
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog
import com.telsalia.uilib.toast.CRGTToastUtil

/**
 * Subclasses supply the layout id and the type code, and may bind extra views in initOtherView.
 */
abstract class MedalBaseDialog(
    context: Context,
    contentParams: MedalParams,
    absShareController: CityMedalController
) : CRGTBaseDialog(context) {
    private var mProgressbar: LinearLayout? = null

    //分享图片
    private var mShared  = false

    /**
     * Path of the latest save; every save overwrites it, including a failed one that leaves it
     * null or empty.
     */
    private var mSaveBitmapFilePath: String? = ""

    /**
     * Type codes are compared with getMedalType(): "2" gives title plus description, any other
     * code gives the "累计到达" title plus trip times.
     */
    val mCityType = "3"

    val mAchieveType = "2"

    var contentParams: MedalParams
    private var mScreenHeight: Int
    /**
     * Nullable so dismiss can release it; every use goes through a safe call.
     */
    private var mAbsShareController: CityMedalController?

    abstract fun getMedalType(): String
    abstract fun getMedalShareLayout(): Int
    /**
     * 截图保存SaveShareImageView
     * isShare 是否需要分享；否则只进行保存
     */
    private fun saveShareImageView(isShare: Boolean = false,
                                   platformName: String = "") {
        mProgressbar?.visibility = View.VISIBLE
        // getCacheBitmap already hides the progress bar and toasts on failure, but a null bitmap
        // still reaches onReadyBitmap, whose result picks the second toast.
        val resultPostCard = getCacheBitmap()
        val isReady = onReadyBitmap(resultPostCard)

        // shareImageView runs only when the save succeeded, so the controller gets the path
        // onReadyBitmap stored.
        if (isShare) {
            CRGTToastUtil.showToast(if (isReady) "生成图片成功" else "生成图片失败")
            if (isReady) {
                shareImageView(platformName)
            }
        } else {
            CRGTToastUtil.showToast(if (isReady) "保存图片成功" else "保存图片失败")
        }
        mProgressbar?.visibility = View.GONE
    }

    private val contentView: View
        /**
         * 获取分享内容 View
         */
        get() {
            // Looked up again on each access from the dialog's current content, so it only finds
            // the card after initView has set the content view.
            return findViewById<View>(R.id.cons_share_view)
        }

    private fun getCacheBitmap(): Bitmap? {
        val resultPostCard = BitmapUtil.getViewCacheBitmap(contentView)
        if (resultPostCard == null) {
            mProgressbar?.visibility = View.GONE
            CRGTToastUtil.showToast("生成失败")
        } else
            mProgressbar?.visibility = View.GONE

        return resultPostCard
    }

    private val sharePath: String?
        get() {
            return mSaveBitmapFilePath
        }

    private fun initView() {
         val  mContentView = LayoutInflater.from(getContext()).inflate(getMedalShareLayout(), null)
        mContentView?.let {
            mProgressbar = it.findViewById(R.id.create_progressbar)
            it.findViewById<View>(R.id.create_image).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) { //暂时保存和分享共用这个方法
                    // isShare defaults to false here, so this button only saves and never calls
                    // the controller.
                    saveShareImageView()
                }
            })
            it.findViewById<View>(R.id.share_wx).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    shareWx()
                }
            })
            it.findViewById<View>(R.id.share_wx_friend).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    shareWxFriend()
                }
            })
            it.findViewById<View>(R.id.share_qq).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    shareQQ()
                }
            })
            it.findViewById<View>(R.id.btn_cancel).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    dismiss()
                }
            })

            val contentLoading = it.findViewById<CrgtLottieView>(R.id.content_loading)
            contentLoading.setImageAssetsFolder("images/")
            contentLoading.setAnimation("refresh_small.json")
            contentLoading.setRepeatCount(ValueAnimator.INFINITE)
            contentLoading.playAnimation()
            // Example: type "2" sets the title and description; type "3" sets "累计到达" plus the
            // title and the trip times.
            if (getMedalType() == mAchieveType) {
                it.findViewById<TextView>(R.id.text_title).text = contentParams.getTitle()
                it.findViewById<TextView>(R.id.text_content).text = contentParams.getDescription()
            } else {
                it.findViewById<TextView>(R.id.text_title).text = "累计到达" + contentParams.getTitle()
                it.findViewById<TextView>(R.id.text_content).text = contentParams.getTripTimes()
            }
            // Skipped when the controller is null; the icon URL is handed over together with
            // img_show as the target.
            mAbsShareController?.loadMedalInfo(
                it.context,
                contentParams.getIconUrl(),
                it.findViewById<ImageView>(R.id.img_show)
            )
        }
        // The subclass hook runs after the base binding, so it can overwrite those fields before
        // the view is attached.
        initOtherView(mContentView)
        super.setContentView(mContentView)
    }

    open fun initOtherView(mContentView: View) {
    }

    private fun initWindow() {
        mShared = false
        val window = getWindow()
        if (window != null) {
            val attributes = window.getAttributes()
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT

            if (attributes != null) {
                window.setAttributes(attributes)
            }
        }
    }

    private fun onReadyBitmap(mExchangeBitmap: Bitmap?): Boolean {
        // The name comes from the current millisecond clock, for example "12345_share.jpg", so
        // repeated saves do not share a name.
        val imgName = String.format("%s_share.jpg", "" + System.currentTimeMillis())
        mSaveBitmapFilePath = BitmapUtil.saveBitmapFile(context, mExchangeBitmap, imgName)
        // Only a non-empty returned path counts as success; null and "" both count as failure.
        return !TextUtils.isEmpty(mSaveBitmapFilePath)
    }

    /**
     * 截图到本地
     */
    private fun buildValue(platformName: String) {
        // Every share path saves a fresh image first, with isShare set to true.
        saveShareImageView(true, platformName)
    }

    private fun shareImageView(platformName: String) {
        mShared = true
        contentParams.setPlatform(platformName)
        contentParams.setImage(true)
        // Each share overwrites these fields on the shared contentParams: image mode, position -1,
        // the subclass type code and the path from the latest save.
        contentParams.setPosition(-1)
        contentParams.setType(getMedalType())
        contentParams.setFilePath(sharePath)

        mAbsShareController?.onShare(contentParams)
        // Dismissing right after the hand-off also clears the controller, so one dialog shares at
        // most once.
        dismiss()
    }

    private fun shareQQ() {
        // Platform names are passed through as plain labels into contentParams.setPlatform.
        buildValue("QQ")
    }

    private fun shareWx() {
        buildValue("微信")
    }

    private fun shareWxFriend() {
        buildValue("朋友圈")
    }

    override fun dismiss() {
        super.dismiss()
        // After this, every controller call through ?. does nothing; showing the dialog again does
        // not restore the controller.
        mAbsShareController = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // The window is sized after initView has set the content view.
        initWindow()
    }

    /**
     * Assigns the three properties that have no initializer at construction time, before onCreate,
     * so initView already sees the params and the controller.
     */
    init {
        mScreenHeight = TripUtil.getScreenHeight(context)
        mAbsShareController = absShareController
        this.contentParams = contentParams
    }
}
