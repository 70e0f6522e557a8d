/*
 * Implements the coupon side of the trip share incentive. Network calls go through one ShareModel
 * that initNetWork creates on first use, and initNetWork must run before each call so that
 * queryModel is non-null. The navigation methods open the coupon page or a route and then notify
 * the after callback. The postShareEvent overloads forward to ReportStartService, and queryModel
 * and after are the only state the controller keeps.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.trip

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
     * Created on the first network call and reused after that; a model assigned from outside
     * before that call is kept and not replaced.
     */
    var queryModel: ShareModel? = null

    interface AfterCallback {
        fun onAfter()
    }

    /**
     * Fired after every cancel or navigation, even when a null context meant no page was opened;
     * when it is null, nobody is told.
     */
    var after: AfterCallback? = null

    private fun initNetWork() {
        if (null == queryModel) {
            queryModel = ShareModel()
        }
    }


    override fun claimShareIncentive(couponId: String?) {
        initNetWork()
        queryModel?.claimShareIncentive(
            couponId,
            object : EncryptJsonCallback<CRGTBaseResponseModel>() {
                override fun onError(code: Int, msg: String?) {
                }

                override fun onSuccess(response: Response<CRGTBaseResponseModel>?) {
                }

            })
    }

    /**
     * Any success callback counts as success without reading the body, even a null response; only
     * onError reaches onFail, and it passes the server message.
     */
    override fun getCouponFromNet(prizeNo: String?, couponCallback: CouponCallback?) {
        initNetWork()
        queryModel?.claimShareIncentiveV2(
            prizeNo,
            object : EncryptJsonCallback<GetShareIncentiveResponse>() {
                override fun onError(code: Int, msg: String?) {
                    couponCallback?.onFail(msg)
                }

                override fun onSuccess(response: Response<GetShareIncentiveResponse>?) {
                    couponCallback?.onSuccess()
                }

            })
    }

    override fun goCancel() {
        after?.onAfter()
    }

    /**
     * A null context skips the page launch, but the after callback still fires.
     */
    override fun goPage(context: Context?) {
        context?.let {
            WebBrowserModule.getInstance().launchPage(context, UrlStatic.URL_DISCOUNT_COUPON)
        }
        after?.onAfter()
    }

    override fun goPageWithRoute(context: Context?, serviceRoute: String?) {
        context?.let {
            CRGTRouter.to(context, serviceRoute, null)
        }
        after?.onAfter()
    }

    override fun loadImageView(context: Context?, couponIcon: String?, bgCoupon: ImageView?) {
        context?.let {
            ImageLoader.with(context).load(couponIcon).show(bgCoupon)
        }
    }

    override fun postShareEvent(eventId: String?) {
        ReportStartService.reportEvent(eventId)
    }


    override fun postShareEvent(eventId: String?, contentId: Int) {
        ReportStartService.reportEvent(eventId, contentId)
    }

    /**
     * These overloads take the map before the event id, while ReportStartService takes the event
     * id first, so the order is swapped when forwarding.
     */
    override fun postShareEvent(event: ArrayMap<String, String>?, eventId: String?) {
        ReportStartService.reportEvent(eventId, event)
    }

    override fun postShareEvent(event: ArrayMap<String, String>?, eventId: String?, contentId: Int) {
        ReportStartService.reportEvent(eventId, contentId, event)
    }


    /**
     * Has the same effect as assigning after directly; passing null stops further notifications.
     */
    fun setAfterClick(onAfter: AfterCallback?) {
        after = onAfter
    }

}
