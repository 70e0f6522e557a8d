/*
 * Drives trip sharing: it fetches share content for a travel id over HTTP and turns it into a
 * ShareContentDto, draws QR codes, loads images, and sends shares through ShareModule to QQ,
 * WeChat chat, WeChat timeline or a WeChat mini program. share chooses the target from the
 * platform label and builds the payload with one of the two createShareDara overloads. The class
 * also acts as the IShareData.Callback and turns share results into toasts. The held Activity is
 * used only for the QQ share and the failure text, and onDestroy clears it.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.trip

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

class ShareWxController(context: Activity?) : AbsShareController(), IShareData.Callback {
    /**
     * Cleared by onDestroy; the WeChat branches use the application context instead, so they do
     * not depend on this field.
     */
    var context: Activity? = null

    init {
        this.context = context
    }

    //微信小程序跳转路径
    val WX_MINI_PATH = "/pages/travel-detail/index?from=android&p=28&travelId="
    /**
     * A null response, a null body (its code reads as null, which is not 0) or any nonzero code
     * calls oFail, and so do transport errors. Only code 0 with a share list builds the DTO and
     * calls onSuccess.
     */
    override fun getShareInfoByNetWork(travelId: String?, netCallBack: NetCallBack?) {
        var request = ShareGetContentRequest()
        request.params.travelId = travelId
        HttpTool.sendInMeriSdk(
            CRGTHttpApi.URL_GET_SHARE_CONTENT_V3,
            request,
            object : EncryptJsonCallback<ShareGetContentResponse>() {
                override fun onSuccess(response: Response<ShareGetContentResponse>?) {
                    if (response != null) {
                        if (response.body()?.code != 0) {
                            netCallBack?.oFail()
                            return
                        }
                        val shareDatas = response.body()?.data?.shareBeanList
                        if (shareDatas != null) {
                            var contentDto = ShareContentDto()
                            // addMap is copied as it is, null included, before the list is
                            // converted.
                            contentDto.addMap = response.body()?.data?.addMap
                            buildValue(contentDto, shareDatas)
                            netCallBack?.onSuccess(contentDto)
                        }
                        // a successful response without share data reports nothing
                        return
                    }
                    netCallBack?.oFail()
                }

                override fun onError(code: Int, msg: String) {
                    netCallBack?.oFail()
                }

            },
            true,
            true
        )
    }

    /**
     * Copies eight fields from each response entry into a new ShareDto and keeps the list order;
     * an empty input leaves shareBeanList as an empty list, not null.
     */
    private fun buildValue(
        contentDto: ShareContentDto,
        shareDatas: List<ShareGetContentResponse.ShareDataResponse>
    ) {
        var dto: ArrayList<ShareDto> = ArrayList<ShareDto>()
        for (shareDataResponse in shareDatas) {
            var shareDto: ShareDto = ShareDto()
            shareDto.picUrl = shareDataResponse.picUrl
            shareDto.fontColor = shareDataResponse.fontColor
            shareDto.tipTitle = shareDataResponse.tipTitle
            shareDto.tipText = shareDataResponse.tipText
            shareDto.shareType = shareDataResponse.shareType
            shareDto.shareId = shareDataResponse.shareId
            shareDto.addBorder = shareDataResponse.addBorder
            shareDto.shareTitle = shareDataResponse.shareTitle
            dto.add(shareDto)
        }
        contentDto.shareBeanList = dto
    }

    /**
     * The code is square, width by width pixels, and the logo drawable is decoded again on every
     * call.
     */
    override fun getShareQrCode(width: Int, url: String?): Bitmap? {
        val logoBitmap = BitmapFactory.decodeResource(AppHolder.getContext().resources, R.drawable.share_qr_logo)
        return QRUtil.createQRCodeBitmap(logoBitmap, url, width, width)
    }

    /**
     * The image is loaded as a File, so the callback gets the downloaded file and not a bitmap;
     * that File may be null.
     */
    override fun loadImageView(context: Context, path: String, callback: ITripShareView.LoadCallback) {
        ImageLoader.with(context)
            .load(path)
            .listen(object : ImageLoadListener<File?> {
                override fun onFailed(exception: Exception?, model: Any?) {
                    callback.onFail()
                }

                override fun onSuccess(resource: File?, model: Any?) {
                    callback.onSuccess(resource)
                }
            })
            .startLoad()
    }

    /**
     * These three callback results only show a toast; the platform and error code are ignored.
     */
    override fun onError(platform: String?, errCode: Int) {
        CRGTToastUtil.showToast("分享失败")
    }

    override fun onSuccess(platform: String?) {
        CRGTToastUtil.showToast("分享成功")
    }

    override fun onCancel(platform: String?) {
        CRGTToastUtil.showToast("分享取消")
    }

    /**
     * After this runs, share passes a null context for QQ and gets null failure text.
     */
    fun onDestroy() {
        if (context != null) {
            context = null
        }
    }

    /**
     * Reports through EventCenter, while the postShareEvent overloads below report to
     * ReportStartService.
     */
    override fun postEventCenter(eventId: String) {
        EventCenter.getInstance().reportEvent(eventId)
    }

    override fun postShareEvent(eventId: String?) {
        ReportStartService.reportEvent(eventId)
    }


    override fun postShareEvent(eventId: String?, contentId: Int) {
        ReportStartService.reportEvent(eventId, contentId)
    }

    override fun postShareEvent(event: ArrayMap<String, String>?, eventId: String?) {
        ReportStartService.reportEvent(eventId, event)
    }

    override fun postShareEvent(event: ArrayMap<String, String>?, eventId: String?, contentId: Int) {
        ReportStartService.reportEvent(eventId, contentId, event)
    }

    override fun share(params: ShareParams) {
        // An image share with an empty path shows the failure toast and shares nothing, except
        // the mini program, which shares its default picture and not the path.
        if (params.isImage && TextUtils.isEmpty(params.filePath)) {
            CRGTToastUtil.showToast(context?.getString(R.string.share_failed))
            if (params.getPlatform() != "微信小程序") {
                return
            }
        }

        // Labels other than these four share nothing. QQ uses the held Activity, while the WeChat
        // targets use the application context.
        when (params.getPlatform()) {
            "QQ" -> {
                ShareModule.getInstance().share(context, createShareDara(params, "qq_session"))
            }

            "微信" -> {
                ShareModule.getInstance().share(AppHolder.getContext(), createShareDara(params, "wechat_session"))
            }

            "朋友圈" -> {
                ShareModule.getInstance().share(AppHolder.getContext(), createShareDara(params, "wechat_timeline"))
            }

            "微信小程序" -> {
                //获取默认图
                var defaultBitmap: Bitmap = BitmapFactory.decodeResource(AppHolder.getContext().resources, R.drawable.bg_share_miniprogram)
                // Ignores filePath and isImage and always sends the bundled default picture.
                ShareModule.getInstance().share(AppHolder.getContext(), createShareDara(params, defaultBitmap))
            }
        }
    }

    /**
     * The path is WX_MINI_PATH followed by travelId, so travelId 42 gives a path ending in
     * travelId=42, and a null travelId is appended as the text null. The platform is fixed to
     * wechat_session, and the mini program type depends on DebugFlags.isDebug.
     */
    private fun createShareDara(
        params: ShareParams,
        defaultBitmap: Bitmap
    ): IShareData {
        val builder: ShareData.Builder = ShareData.Builder()
        builder.setTitle(params.getTitle())
        builder.setDescription(params.getDescription())
        builder.setMiniProgramPath(WX_MINI_PATH + params.travelId)
        builder.setLink(params.getUrl())
        builder.setMiniProgramType(if (DebugFlags.isDebug) 2 else 0)
        builder.setImageBitmap(defaultBitmap)
        builder.setSharePlatform("wechat_session")
        builder.setShareType(3)
        builder.setCallbackImmediately(true)
        return builder.build()
    }

    /**
     * Image shares send the local file path with share type 2, and all others send the link with
     * type 1; share has already stopped image shares with an empty path.
     */
    private fun createShareDara(params: ShareParams, platform: String): IShareData {
        val builder: ShareData.Builder = ShareData.Builder()
        builder.setTitle(params.getTitle())
        builder.setDescription(params.getDescription())
        if (params.isImage) {
            builder.setImagePath(params.filePath)
            builder.setShareType(2)
        } else {
            builder.setLink(params.getUrl())
            builder.setShareType(1)
        }
        builder.setSharePlatform(platform)
        return builder.build()
    }
}
