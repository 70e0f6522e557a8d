/*
 * Shares trip content to the platform named in ShareParams.platform through ShareModule, fetches
 * the server's share settings for a trip, and sends share events to the report services. share()
 * maps the platform label to a platform id, builds an IShareData with one of the two
 * createShareDara overloads and passes it to ShareModule. getShareInfoByNetWork turns each item in
 * the response into a ShareDto through buildValue, then hands the result to the NetCallBack. The
 * Activity held in context is used by the QQ branch and by the failure toast, and onDestroy clears
 * it.
 */
package com.telsalia.ilife.plugin.trip.share

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.ArrayMap
import com.telsalia.android.http.model.Response
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.image.listener.ImageLoadListener
import com.telsalia.android.share.ShareData
import com.telsalia.android.share.ShareModule
import com.telsalia.android.share.internal.IShareData
import com.telsalia.ilife.business.tripcommon.ITripShareView
import com.telsalia.ilife.business.tripcommon.controller.AbsShareController
import com.telsalia.ilife.business.tripcommon.dto.ShareContentDto
import com.telsalia.ilife.business.tripcommon.dto.ShareDto
import com.telsalia.ilife.business.tripcommon.dto.ShareParams
import com.telsalia.ilife.common.event.EventCenter
import com.telsalia.ilife.common.http.CRGTHttpApi
import com.telsalia.ilife.common.http.EncryptJsonCallback
import com.telsalia.ilife.common.http.HttpTool
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.protocol.trip.request.ShareGetContentRequest
import com.telsalia.ilife.protocol.trip.response.ShareGetContentResponse
import com.telsalia.qr.QRUtil
import com.telsalia.uilib.toast.CRGTToastUtil
import com.tencent.qqpimsecure.R
import unnamed.DebugFlags
import java.io.File

class ShareWxController(context: Activity?) : AbsShareController(),
    IShareData.Callback {

    /**
     * After this runs, the QQ branch of share() passes null to ShareModule, and the failure toast
     * reads its text through a null context.
     */
    fun onDestroy() {
        if (context != null) {
            context = null
        }
    }

    /**
     * Builds plain share data: an image share (type 2) from filePath when isImage is set, or
     * otherwise a link share (type 1) from url; title, description and the given platform id are
     * set in both cases.
     */
    private fun createShareDara(params: ShareParams, platform: String): IShareData {
        val builder = ShareData.Builder()
        builder.setTitle(params.title)
        builder.setDescription(params.description)
        if (params.isImage) {
            builder.setImagePath(params.filePath)
            builder.setShareType(2)
        } else {
            builder.setLink(params.url)
            builder.setShareType(1)
        }
        builder.setSharePlatform(platform)
        return builder.build()
    }

    /**
     * Builds the mini-program share: the path is WX_MINI_PATH plus travelId, so travelId "123"
     * gives a path ending in "travelId=123"; url is the link and defaultBitmap is the picture. The
     * platform is fixed to "wechat_session" and the share type to 3, and the mini-program type is
     * 2 when DebugFlags.isDebug is set and 0 otherwise.
     */
    private fun createShareDara(params: ShareParams, defaultBitmap: Bitmap): IShareData {
        val builder = ShareData.Builder()
        builder.setTitle(params.title)
        builder.setDescription(params.description)
        builder.setMiniProgramPath(WX_MINI_PATH + params.travelId)
        builder.setLink(params.url)
        if (DebugFlags.isDebug) {
            builder.setMiniProgramType(2)
        } else {
            builder.setMiniProgramType(0)
        }
        builder.setImageBitmap(defaultBitmap)
        builder.setSharePlatform("wechat_session")
        builder.setCallbackImmediately(true)
        builder.setShareType(3)
        return builder.build()
    }

    override fun postEventCenter(eventId: String) {
        EventCenter.getInstance().reportEvent(eventId)
    }

    override fun postShareEvent(eventId: String?) {
        ReportStartService.reportEvent(eventId)
    }

    override fun postShareEvent(eventId: String?, contentId: Int) {
        ReportStartService.reportEvent(eventId, contentId)
    }

    /**
     * ReportStartService takes eventId first, so the map argument moves behind eventId here, and
     * behind contentId in the overload below.
     */
    override fun postShareEvent(event: ArrayMap<String, String>?, eventId: String?) {
        ReportStartService.reportEvent(eventId, event)
    }

    override fun postShareEvent(event: ArrayMap<String, String>?, eventId: String?,
        contentId: Int) {
        ReportStartService.reportEvent(eventId, contentId, event)
    }

    /**
     * Asks for the share content for travelId. A null response or body, a body code other than 0,
     * or any error reported to onError ends in netCallBack.oFail().
     */
    override fun getShareInfoByNetWork(travelId: String?, netCallBack: AbsShareController.NetCallBack?) {
        val request = ShareGetContentRequest()
        request.params.travelId = travelId

        HttpTool.sendInMeriSdk(CRGTHttpApi.URL_GET_SHARE_CONTENT_V3, request, object :
            EncryptJsonCallback<ShareGetContentResponse>() {
            override fun onSuccess(response: Response<ShareGetContentResponse>?) {
                if (response == null || response.body() == null || response.body().code != 0) {
                    netCallBack?.oFail()
                    return
                }

                val responseDto = (response.body() ?: return).data ?: return
                val shareResponse = responseDto.shareBeanList ?: return

                val shareContentDto = ShareContentDto()
                shareContentDto.addMap = (response.body() ?: return).data?.addMap
                buildValue(shareContentDto, shareResponse)
                netCallBack?.onSuccess(shareContentDto)
            }

            override fun onError(code: Int, msg: String) {
                netCallBack?.oFail()
            }

        }, true, true)
    }

    /**
     * Copies eight fields of each response item into a new ShareDto and keeps the list order; an
     * empty response list gives an empty shareBeanList, not null.
     */
    private fun buildValue(shareContentDto: ShareContentDto,
        shareResponse: List<ShareGetContentResponse.ShareDataResponse>) {
        val list = ArrayList<ShareDto>()
        for (it in shareResponse) {
            list.add(ShareDto().apply {
                picUrl = it.picUrl
                fontColor = it.fontColor
                tipTitle = it.tipTitle
                tipText = it.tipText
                shareType = it.shareType
                shareId = it.shareId
                addBorder = it.addBorder
                shareTitle = it.shareTitle
            })
        }
        shareContentDto.shareBeanList = list
    }

    override fun share(params: ShareParams) {
        // A toast is shown here, and only the mini program, which shares its default picture,
        // still goes ahead below.
        if (params.isImage && TextUtils.isEmpty(params.filePath)) {
            CRGTToastUtil.showToast(context?.getString(R.string.share_failed))
            if (params.platform != "微信小程序") {
                return
            }
        }
        // A label other than these four matches no branch, so nothing is shared. QQ uses the held
        // Activity, while the other three use the application context from AppHolder.
        when (params.platform) {
            "QQ" -> {
                ShareModule.getInstance().share(context, createShareDara(params,
                    "qq_session"))
            }
            "微信" -> {
                ShareModule.getInstance().share(AppHolder.getContext(),
                    createShareDara(params, "wechat_session"))
            }
            "朋友圈" -> {
                ShareModule.getInstance().share(AppHolder.getContext(),
                    createShareDara(params, "wechat_timeline"))
            }
            "微信小程序" -> {
                // The fixed bg_share_miniprogram drawable is decoded on every mini-program share
                // and becomes the share picture, whatever filePath holds.
                val decodeResource = BitmapFactory.decodeResource(AppHolder.getContext().resources,
                    R.drawable.bg_share_miniprogram)
                ShareModule.getInstance().share(AppHolder.getContext(),
                    createShareDara(params, decodeResource))
            }
        }
    }

    /**
     * Returns a square QR bitmap of width by width pixels for url, passing the decoded
     * share_qr_logo drawable to QRUtil with it.
     */
    override fun getShareQrCode(width: Int, url: String?): Bitmap? {
        return QRUtil.createQRCodeBitmap(
            BitmapFactory.decodeResource(AppHolder.getContext().resources, R.drawable.share_qr_logo),
            url, width, width)
    }

    /**
     * Loads path as a File through ImageLoader and passes on the result: the File, which may be
     * null, goes to callback.onSuccess, and a failure calls onFail without the exception.
     */
    override fun loadImageView(context: Context, path: String, callback: ITripShareView.LoadCallback) {
        ImageLoader.with(context).load(path)
            .listen(object : ImageLoadListener<File> {
                override fun onSuccess(resource: File?, model: Any?) {
                    callback.onSuccess(resource)
                }

                override fun onFailed(exception: Exception?, model: Any?) {
                    callback.onFail()
                }
            }).startLoad()
    }

    /**
     * Each IShareData.Callback result only shows a toast for success, error or cancel; platform
     * and errCode are ignored.
     */
    override fun onSuccess(platform: String?) {
        CRGTToastUtil.showToast("分享成功")
    }

    override fun onError(platform: String?, errCode: Int) {
        CRGTToastUtil.showToast("分享失败")
    }

    override fun onCancel(platform: String?) {
        CRGTToastUtil.showToast("分享取消")
    }

    @JvmField
    var context: Activity? = null
    @JvmField
    val WX_MINI_PATH = "/pages/travel-detail/index?from=android&p=28&travelId="

    /**
     * Properties and init blocks run in the order they are declared, so this block must stay after
     * the context property, or the null initializer would overwrite the constructor argument.
     */
    init {
        this.context = context
    }
}
