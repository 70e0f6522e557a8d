/*
 * Handles the coupon side of share incentives. It claims coupons through a lazily created
 * ShareModel, opens the coupon web page or a routed service page, loads the coupon image and
 * reports share events to ReportStartService. Both network methods call initNetWork first, so
 * queryModel is non-null before a request is sent.
 */
package com.telsalia.ilife.plugin.trip.share

import android.content.Context
import android.util.ArrayMap
import android.widget.ImageView
import com.telsalia.android.http.model.Response
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.web.browser.module.WebBrowserModule
import com.telsalia.ilife.business.tripcommon.controller.AbsIncentiveController
import com.telsalia.ilife.common.constant.UrlStatic
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.EncryptJsonCallback
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.protocol.trip.response.GetShareIncentiveResponse
import com.telsalia.ilife.util.share.ShareModel

class ShareCouponController : AbsIncentiveController() {
    /**
     * This field is public and mutable. initNetWork fills it only when it is null, so a model
     * assigned from outside is kept and reused.
     */
    @JvmField
    var queryModel: ShareModel? = null

    private fun initNetWork() {
        if (queryModel == null) {
            queryModel = ShareModel()
        }
    }

    override fun claimShareIncentive(couponId: String?) {
        initNetWork()
        queryModel?.apply {
            claimShareIncentive(couponId, object : EncryptJsonCallback<CRGTBaseResponseModel>() {

                override fun onSuccess(response: Response<CRGTBaseResponseModel>?) {
                }

                override fun onError(code: Int, msg: String?) {
                }
            })
        }
    }

    override fun getCouponFromNet(prizeNo: String?, couponCallback: CouponCallback?) {
        initNetWork()
        queryModel?.apply {
            // Only the outcome reaches the caller. The response body and the error code are
            // dropped, and onFail receives just the message. With a null couponCallback the result
            // is not reported anywhere.
            claimShareIncentiveV2(prizeNo, object : EncryptJsonCallback<GetShareIncentiveResponse>() {
                override fun onSuccess(response: Response<GetShareIncentiveResponse>?) {
                    couponCallback?.onSuccess()
                }

                override fun onError(code: Int, msg: String?) {
                    couponCallback?.onFail(msg)
                }
            })
        }

    }

    override fun goCancel() {

    }

    override fun goPage(context: Context?) {
        // With a null context nothing opens; otherwise the fixed coupon URL from UrlStatic is
        // launched through WebBrowserModule.
        context?.apply {
            WebBrowserModule.getInstance().launchPage(context, UrlStatic.URL_DISCOUNT_COUPON)
        }
    }

    override fun goPageWithRoute(context: Context?, serviceRoute: String?) {
        context?.apply {
            // A null context skips routing. serviceRoute is handed to CRGTRouter as it is, even
            // when it is null.
            CRGTRouter.to(context, serviceRoute, null)
        }
    }

    override fun loadImageView(context: Context?, couponIcon: String?, bgCoupon: ImageView?) {
        context?.apply {
            ImageLoader.with(context).load(couponIcon).show(bgCoupon)
        }
    }

    /**
     * These overloads match SendEvent one for one but report directly instead of going through it.
     */
    override fun postShareEvent(event: ArrayMap<String, String>?, eventId: String?) {
        ReportStartService.reportEvent(eventId, event)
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
