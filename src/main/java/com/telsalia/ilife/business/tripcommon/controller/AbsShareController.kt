/*
 * Base for trip share controllers, with the same onShare reporting path as AbsBaseController.
 * onShare builds the channel, text-or-image, position and action-id map, sends it through
 * postShareEvent and postEventCenter("1003"), then calls the subclass's share. Subclasses also
 * supply the content. They build a QR bitmap for a URL at a given width and fetch share content
 * for a travel id through NetCallBack. They also load images with ITripShareView.LoadCallback.
 */
package com.telsalia.ilife.business.tripcommon.controller

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.ArrayMap

import com.telsalia.ilife.business.tripcommon.ITripShareView
import com.telsalia.ilife.business.tripcommon.PostEvent
import com.telsalia.ilife.business.tripcommon.R
import com.telsalia.ilife.business.tripcommon.dto.ShareContentDto
import com.telsalia.ilife.business.tripcommon.dto.ShareParams
import com.telsalia.uilib.toast.CRGTToastUtil

import unnamed.ResUtil2

abstract class AbsShareController : PostEvent {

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
        // The position of -1 and an empty type are filtered out in postEvent, not here.
        postEvent(shareWay, params.type, params.position, params.isImage)
        share(params)
    }

    /**
     * 子类实现
     * @param params
     */
    abstract fun share(params: ShareParams)


    open fun onShareCancel() {
        // By default a cancel only shows the trip_share_cancel string as a toast; subclasses may
        // replace it.
        CRGTToastUtil.showToast(ResUtil2.getString2(R.string.trip_share_cancel))
    }

    /**
     * 子类实现
     */
    abstract fun postEventCenter(eventId: String)

    /**
     * 生成分享二维码
     * @param url
     * @param width
     */
    abstract fun getShareQrCode(width: Int, url: String?): Bitmap?

    interface NetCallBack {
        // The fetched content may arrive as null even on success, so callers of onSuccess must
        // check it.
        fun onSuccess(shareContentDto: ShareContentDto?)
        fun oFail()
    }

    /**
     * 网络获取分享内容
     */
    abstract fun getShareInfoByNetWork(travelId: String?, netCallBack: NetCallBack?)

    /**
     * 图片加载
     */
    abstract fun loadImageView(context: Context, path: String, callback : ITripShareView.LoadCallback)

    /**
     * 上报分享事件
     */
    private fun postEvent(platform: String, type :String?, position: Int, isImage: Boolean) {
        val sMap =  ArrayMap<String, String>().apply {
            put("SW", platform)// 分享渠道
            // WAY is "2" when isImage is true, otherwise "1".
            put("WAY", if (isImage) "2" else "1")// 分享方式：1文本 2图片
            // Position -1 leaves INDEX out; position 0 is stored as "0".
            if (position != -1)put(INDEX, position.toString())
            // ACTION_ID is skipped for a null or empty type.
            if (!TextUtils.isEmpty(type))put(ACTION_ID, type)
        }

        postShareEvent(sMap,"510008", 500000)
        postEventCenter("1003")
    }
}
