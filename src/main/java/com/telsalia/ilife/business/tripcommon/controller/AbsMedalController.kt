/*
 * Base for medal share controllers. onShare posts a share event built from MedalParams, then calls
 * the subclass's share. The event map holds the channel under SW and the click source under
 * SOURCE. It is sent through postShareEvent with "c_dialog_service_9", then
 * postEventCenter("1003") runs.
 */
package com.telsalia.ilife.business.tripcommon.controller

import android.util.ArrayMap

import com.telsalia.ilife.business.tripcommon.PostEvent
import com.telsalia.ilife.business.tripcommon.R
import com.telsalia.ilife.business.tripcommon.dto.MedalParams
import com.telsalia.uilib.toast.CRGTToastUtil

import unnamed.ResUtil2

abstract class AbsMedalController : PostEvent {

    companion object {
        // 分享方式：微信、QQ、微信朋友圈、微信小程序
        const val Platform_Wx = "微信"
        const val Platform_QQ = "QQ"
        const val Platform_WxFriend = "朋友圈"
        const val Platform_WxMini = "微信小程序"

        const val SW = "SW" //分享渠道
        const val SOURCE = "SOURCE" //点击来源
    }

    /**
     * 外部调用
     * @param params
     */
    fun onShare(params: MedalParams) {
        val shareWay = params.platform
        // The event is posted before share runs, the same order as the other share controllers.
        postEvent(shareWay, params.type)
        share(params)
    }

    /**
     * 子类实现
     * @param params
     */
    abstract fun share(params: MedalParams)


    open fun onShareCancel() {
        CRGTToastUtil.showToast(ResUtil2.getString2(R.string.trip_share_cancel))
    }

    /**
     * 子类实现
     */
    abstract fun postEventCenter(eventId: String)

    /**
     * 上报分享事件
     */
    private fun postEvent(platform: String, type: String?) {
         val sMap = ArrayMap<String, String>().apply {
             put(SW, platform)// 分享渠道
             // There is no emptiness check here, so SOURCE is put even when type is null or empty.
             put(SOURCE, type)// 点击来源
         }
        postShareEvent(sMap, "c_dialog_service_9")
        postEventCenter("1003")
    }

}
