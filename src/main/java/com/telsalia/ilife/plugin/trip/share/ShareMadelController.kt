/*
 * Backs a medal share screen. It fills in the main account's nickname and avatar, starts shares
 * through ShareModule, and reports share and event-center events. It also implements
 * IShareData.Callback, whose onCancel, onError and onSuccess each show a fixed toast. loadHeadInfo
 * reports its outcome through HeadCallBack. share works like the one in MedalAchieveController and
 * differs only in how the failure string is read.
 */
package com.telsalia.ilife.plugin.trip.share

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.ArrayMap
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.image.listener.ImageLoadListener
import com.telsalia.android.share.ShareData
import com.telsalia.android.share.ShareModule
import com.telsalia.android.share.internal.IShareData
import com.telsalia.ilife.business.tripcommon.controller.TrainMedalController
import com.telsalia.ilife.business.tripcommon.dto.MedalParams
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.event.EventCenter
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.uilib.toast.CRGTToastUtil
import java.io.File

/**
 * @Desc 火车票^记录^勋章^分享
 */
class ShareMadelController(var context: Activity) : TrainMedalController(), IShareData.Callback {

    /**
     * Uses the same builder setup as MedalAchieveController: a fixed share type, params copied
     * without checks, and only the platform id varies.
     */
    private fun createShareDara(params: MedalParams, platform: String): IShareData {
        val builder = ShareData.Builder()
        builder.apply {
            setTitle(params.title)
            setDescription(params.description)
            setImagePath(params.filePath)
            setShareType(2)
            setSharePlatform(platform)
        }
        return builder.build()
    }

    override fun loadHeadInfo(
        context: Context?,
        name: TextView?, imgHead: ImageView?, headCallBack: HeadCallBack
    ) {
        // A null context returns without calling headCallBack, so the caller gets neither oFail
        // nor onSuccess.
        context?.let {
            var mainAccountInfo = AccountTools.getMainAccountInfo()
            if (mainAccountInfo == null) {
                headCallBack.oFail()
            } else {
                name?.text = mainAccountInfo.nickName
                // An empty or null headIcon counts as success. The bundled default icon is shown
                // and nothing is loaded.
                if (TextUtils.isEmpty(mainAccountInfo.headIcon)) {
                    imgHead?.setImageResource(R.drawable.unlogin_user_icon_new)
                    headCallBack.onSuccess()
                } else {
                    // The avatar is fetched as a File and decoded with Drawable.createFromPath.
                    // headCallBack.onSuccess fires only when a file arrives, and a load failure
                    // reports oFail.
                    ImageLoader.with(context).load(mainAccountInfo.headIcon).listen(object : ImageLoadListener<File?> {
                        override fun onSuccess(resource: File?, model: Any?) {
                            resource?.let {
                                imgHead?.setImageDrawable(Drawable.createFromPath(it.path))
                                headCallBack.onSuccess()
                            }
                        }

                        override fun onFailed(exception: java.lang.Exception?, model: Any?) {
                            headCallBack.oFail()
                        }
                    }).startLoad()
                }
            }
        }
    }

    /**
     * These toast texts are fixed and do not depend on platform or errCode.
     */
    override fun onCancel(platform: String?) {
        CRGTToastUtil.showToast("分享取消")
    }

    override fun onError(platform: String?, errCode: Int) {
        CRGTToastUtil.showToast("分享失败")
    }

    override fun onSuccess(platform: String?) {
        CRGTToastUtil.showToast("分享成功")
    }

    override fun postEventCenter(eventId: String) {
        EventCenter.getInstance().reportEvent(eventId)
    }

    /**
     * Each postShareEvent overload reports straight to ReportStartService with the given id,
     * content id and map.
     */
    override fun postShareEvent(event: ArrayMap<String, String>?, eventId: String?) {
        ReportStartService.reportEvent(eventId, event)
    }

    /**
     * An image share with an empty file path shows the failure toast and shares nothing.
     */
    override fun share(params: MedalParams) {
        if (params.isImage && TextUtils.isEmpty(params.filePath)) {
            // The failure text is read from this plugin's own R class through the application
            // context.
            CRGTToastUtil.showToast(AppHolder.getContext().getString(com.telsalia.ilife.plugin.trip.R.string.share_failed))
            return
        }

        // Unmatched platform values share nothing. The two wechat ids use the application context,
        // and qq_session uses the held Activity.
        when (params.platform) {
            "微信" -> ShareModule.getInstance().share(AppHolder.getContext(), createShareDara(params, "wechat_session"))
            "QQ" -> ShareModule.getInstance().share(context, createShareDara(params, "qq_session"))
            "朋友圈" -> ShareModule.getInstance().share(AppHolder.getContext(), createShareDara(params, "wechat_timeline"))
        }
    }

    override fun postShareEvent(event: ArrayMap<String, String>?, eventId: String?, contentId: Int) {
        ReportStartService.reportEvent(eventId, contentId, event)
    }

    override fun postShareEvent(eventId: String?) {
        ReportStartService.reportEvent(eventId)
    }

    override fun postShareEvent(eventId: String?, contentId: Int) {
        ReportStartService.reportEvent(eventId, contentId)
    }
}
