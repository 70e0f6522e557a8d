/*
 * Feed helpers: formatting amounts in hundredths as yuan strings with thousands separators,
 * handling item clicks, loading asset bitmaps, opening a share dialog, converting sp to px, and
 * showing a first-page success toast. A click stores the item in FeedsDataManager, routes through
 * FeedsRequiredInterface and reports through FeedsReportUtil.
 */
package com.telsalia.android.feeds

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.telsalia.android.feeds.data.dto.BaseFeedsBusinessUIData
import com.telsalia.android.feeds.report.FeedsReportUtil
import com.telsalia.android.feeds.toast.FeedsToastUtils
import com.telsalia.android.share.ShareData
import com.telsalia.android.share.ShareModule
import com.telsalia.android.share.internal.IShareData
import com.telsalia.android.share.internal.ui.PlatformClickListener
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.xlog.CRGTLog
import com.example.lib_feeds.R
import java.io.InputStream

object FeedsUtil {
    const val TAG = "FeedsUtil"
    /**
     * An optional leading minus then digits, matched against the whole string.
     */
    var CURRENCY_FEN_REGEX = "\\-?[0-9]+"
    /**
     * Treats amount as hundredths. For example, 123456 becomes "¥ 1,234.56" and -5 becomes "¥
     * -0.05"; null gives "¥ 0".
     */
    fun changeF2Y(amount: Long?): String {
        if (amount == null) {
            return "¥ 0"
        }
        // Long.MAX_VALUE is shown as zero, the same as null.
        if (amount == Long.MAX_VALUE) {
            return "¥ 0"
        }
        return if (!CURRENCY_FEN_REGEX.toRegex().matches(amount.toString())) {
            "¥ 0"
        } else {
            var isMinus = false
            var sourceStr = amount.toString()
            // The sign is stripped so the length checks and grouping see digits only, and it is
            // added back in the final string.
            if (sourceStr[0] == '-') {
                sourceStr = sourceStr.substring(1)
                isMinus = true
            }
            val result = StringBuffer()
            // One or two digits are under one yuan and get zero-padded: 7 gives 0.07 and 42 gives
            // 0.42.
            if (sourceStr.length == 1) {
                result.append("0.0").append(sourceStr)
            } else if (sourceStr.length == 2) {
                result.append("0.").append(sourceStr)
            } else {
                val intStr = sourceStr.substring(0, sourceStr.length - 2)
                // Walks the integer digits from the right and adds a comma before the 4th, 7th and
                // later digits, so the buffer holds the reversed form, e.g. 1234 gives "432,1".
                for (i in 1..intStr.length) {
                    if ((i - 1) % 3 == 0 && i != 1) {
                        result.append(",")
                    }
                    result.append(intStr.substring(intStr.length - i, intStr.length - i + 1))
                }
                // Reversing restores digit order, e.g. "1,234", before the last two digits are
                // appended as the fraction.
                result.reverse().append(".").append(sourceStr.substring(sourceStr.length - 2))
            }
            if (isMinus) "¥ -$result" else "¥ $result"
        }
    }


    fun handleFeedsClick(view: View, data: BaseFeedsBusinessUIData) {
        // Assigning first also refreshes the enter timestamp through the setter.
        FeedsDataManager.businessData = data
        data.router?.let {
            // Routing happens only when router is non-null, but the click is reported either way.
            FeedsRequiredInterface.routerTo(view.context, it, null)
        }
        FeedsReportUtil.reportFeedsClick(data)
    }


    /**
     * Returns null if opening or decoding fails; the error is logged and the stream is closed in
     * finally.
     */
    fun readAssetFile(file: String): Bitmap? {
        val assets = AppHolder.getContext().assets
        var bitmap: Bitmap? = null
        var istr: InputStream? = null
        try {
            istr = assets.open(file)
            bitmap = BitmapFactory.decodeStream(istr)
        } catch (exception: Throwable) {
            CRGTLog.e(TAG, exception)
        } finally {
            istr?.close()
        }
        return bitmap
    }


    /**
     * 分享内容到社交工具
     */

    fun shareMfwWeb(
        title: String?,
        linkUrl: String?,
        coverUrl: String?,
        context: Context,
    ) {
        // Builds share data of type 1 with a subtitle taken from resources, and the callback only
        // logs each outcome.
        val builder = ShareData.Builder()
        val data = builder
            .setShareType(1)
            .setTitle(title) //分享标题
            .setDescription(context.getString(R.string.fp_share_subtitle))
            .setLink(linkUrl) //分享链接
            .setImageUrl(coverUrl) //分享图片链接
            .setCallback(object : IShareData.Callback {
                override fun onSuccess(platform: String) {
                    CRGTLog.d(TAG, "分享成功")
                }

                override fun onCancel(platform: String) {
                    CRGTLog.d(TAG, "取消分享")
                }

                override fun onError(platform: String, errorCode: Int) {
                    CRGTLog.d(TAG, "分享失败")
                }
            })
            .build()

        val shareModule = ShareModule.getInstance()
        // Offers three platform ids, and both the platform-click listener and the cancel lambda
        // only log.
        shareModule.openShareDialog(
            context,
            data,
            context.getString(R.string.fp_share),
            arrayListOf("wechat_session", "wechat_timeline", "qq_session"),
            PlatformClickListener { platformId ->
                CRGTLog.d(TAG, "点击分享$platformId")
            }) { dialog -> CRGTLog.d(TAG, "点击取消分享") }
    }

    /**
     * Set by showSuccessTip so that FeedsToastUtils.init runs only on its first call.
     */
    private var toastInited = false


    fun sp2px(context: Context, sp: Int): Float {
        // Scaling by scaledDensity follows the user's font scale, e.g. 14 sp at 2.0 gives 28.0 px.
        return sp * context.resources.displayMetrics.scaledDensity
    }

    fun showSuccessTip() {
        if (!toastInited) {
            toastInited = true
            FeedsToastUtils.init(AppHolder.getContext())
        }
        // The toast shows only when pageNo is 1, so loads of later pages stay silent.
        if (FeedsDataManager.pageNo == 1) {
            FeedsToastUtils.show(AppHolder.getContext().resources.getString(R.string.fp_get_feeds_success_toast))
        }
    }
}
