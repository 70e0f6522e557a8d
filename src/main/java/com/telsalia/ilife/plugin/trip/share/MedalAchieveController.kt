/*
 * Connects the medal screen's share and reporting hooks to the share module and the event
 * services. share checks the parameters, builds share data with createShareDara and hands it to
 * ShareModule under one of three platform ids. Each reporting override ends in the one SendEvent
 * instance, either directly or wrapped in a new PostController per call that delegates back to it.
 */
package com.telsalia.ilife.plugin.trip.share

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.ArrayMap
import android.widget.ImageView
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.share.ShareData
import com.telsalia.android.share.ShareModule
import com.telsalia.android.share.internal.IShareData
import com.telsalia.ilife.business.tripcommon.controller.CityMedalController
import com.telsalia.ilife.business.tripcommon.dto.MedalParams
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.uilib.toast.CRGTToastUtil
import com.tencent.qqpimsecure.R

class MedalAchieveController(var context: Activity): CityMedalController() {
    @JvmField
    val sendEvent = SendEvent()

    /**
     * Every share built here has the same fixed share type and differs only in the platform id.
     * The title, description and image path are copied from params without checks.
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

    override fun loadMedalInfo(context: Context?, iconUrl: String?, imgHead: ImageView?) {
        ImageLoader.with(context).load(iconUrl).show(imgHead)
    }

    override fun postEventCenter(eventId: String) {
        sendEvent.postEventCenter(eventId)
    }

    override fun postShareEvent(event: ArrayMap<String, String>?, eventId: String?) {
        // A fresh PostController is made on every call. It holds no state and delegates to
        // sendEvent, so the report ends in ReportStartService.
        PostController(sendEvent).postShareEvent(event, eventId)
    }

    override fun share(params: MedalParams) {
        // An image share with an empty file path shows the failure toast and shares nothing.
        if (params.isImage && TextUtils.isEmpty(params.filePath)) {
            CRGTToastUtil.showToast(ResUtil.getPluginString(R.string.share_failed))
            return
        }

        // Only the three listed labels are matched; any other platform value falls through and
        // nothing is shared. wechat_session and wechat_timeline are shared with the application
        // context from AppHolder, while qq_session uses the Activity this controller holds.
        when (params.platform) {
            "微信" -> ShareModule.getInstance().share(AppHolder.getContext(), createShareDara(params, "wechat_session"))
            "QQ" -> ShareModule.getInstance().share(context, createShareDara(params, "qq_session"))
            "朋友圈" -> ShareModule.getInstance().share(AppHolder.getContext(), createShareDara(params, "wechat_timeline"))
        }
    }

    override fun postShareEvent(event: ArrayMap<String, String>?, eventId: String?, contentId: Int) {
        PostController(sendEvent).postShareEvent(event, eventId, contentId)
    }

    override fun postShareEvent(eventId: String?) {
        PostController(sendEvent).postShareEvent(eventId)
    }

    override fun postShareEvent(eventId: String?, contentId: Int) {
        PostController(sendEvent).postShareEvent(eventId, contentId)
    }
}
