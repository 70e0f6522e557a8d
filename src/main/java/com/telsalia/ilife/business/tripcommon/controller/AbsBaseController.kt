/*
 * Base for share controllers. onShare first reports the share, then passes the ShareParams to the
 * subclass's share. The report is a string map built in postEvent: the channel, whether the share
 * is text or image, and optionally the position and action id. The map goes to postShareEvent from
 * PostEvent, followed by the subclass's postEventCenter. Subclasses also load head info through
 * HeadCallBack and may override the cancel toast.
 */
package com.telsalia.ilife.business.tripcommon.controller

import android.content.Context
import android.text.TextUtils
import android.util.ArrayMap
import android.widget.ImageView
import android.widget.TextView

import com.telsalia.ilife.business.tripcommon.PostEvent
import com.telsalia.ilife.business.tripcommon.R
import com.telsalia.ilife.business.tripcommon.dto.ShareParams
import com.telsalia.uilib.toast.CRGTToastUtil

import unnamed.ResUtil2

abstract class AbsBaseController : PostEvent {

    companion object {
        // 分享方式：微信、QQ、微信朋友圈、微信小程序
        const val Platform_Wx = "微信"
        const val Platform_QQ = "QQ"
        const val Platform_WxFriend = "朋友圈"
        const val Platform_WxMini = "微信小程序"

        // 分享位置
        const val ACTION_ID = "ACTID"
        const val INDEX = "INDEX"
    }

    /**
     * 外部调用
     * @param params
     */
    fun onShare(params: ShareParams) {
        val shareWay = params.platform
        // Reporting runs before share, so the event is already posted if share then throws or the
        // user cancels.
        postEvent(shareWay, params.type, params.position, params.isImage)
        share(params)
    }

    /**
     * 子类实现
     * @param params
     */
    abstract fun share(params: ShareParams)


    open fun onShareCancel() {
        // By default a cancel only shows the trip_share_cancel string as a toast.
        CRGTToastUtil.showToast(ResUtil2.getString2(R.string.trip_share_cancel))
    }

    /**
     * 子类实现
     */
    abstract fun postEventCenter(eventId: String)

    /**
     * 图片加载回调
     */
    interface HeadCallBack {
        fun onSuccess()
        fun oFail()
    }

    /**
     * 加载头像信息
     * @param imgHead 头像 imageview
     */
    abstract fun loadHeadInfo(context: Context?, name: TextView?, imgHead: ImageView?,
                              headCallBack: HeadCallBack)



    /**
     * 上报分享事件
     */
    private fun postEvent(platform: String, type :String?, position: Int, isImage: Boolean) {
        val sMap =  ArrayMap<String, String>().apply {
            put("SW", platform)// 分享渠道
            // An image share gives WAY "2" and a text share gives WAY "1"; isImage false stores
            // "1".
            put("WAY", if (isImage) "2" else "1")// 分享方式：1文本 2图片
            // -1 means no position, so INDEX is left out; position 3 is stored as "3".
            if (position != -1)put(INDEX, position.toString())
            // ACTION_ID is added only when type is neither null nor empty.
            if (!TextUtils.isEmpty(type))put(ACTION_ID, type)
        }

        postShareEvent(sMap,"510008", 500000)
        postEventCenter("1003")
    }

}
