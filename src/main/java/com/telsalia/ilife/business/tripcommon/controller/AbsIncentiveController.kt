/*
 * Declares the hooks a subclass must supply for incentive coupons. These cover loading a coupon
 * image, cancelling, navigating to a page by itself or by route, fetching a coupon by prize number
 * with the outcome sent to CouponCallback, and claiming a share incentive. The class holds no
 * state or logic of its own.
 */
package com.telsalia.ilife.business.tripcommon.controller

import android.content.Context
import android.widget.ImageView

import com.telsalia.ilife.business.tripcommon.PostEvent

abstract class AbsIncentiveController : PostEvent {

    abstract fun loadImageView(context: Context?, couponIcon: String?, bgCoupon: ImageView?)

    abstract fun goCancel()
    abstract fun goPage(context: Context?)
    abstract fun goPageWithRoute(context: Context?, serviceRoute: String?)
    
    interface CouponCallback {
        fun onSuccess()
        fun onFail(message: String?)
    }

    abstract fun getCouponFromNet(prizeNo: String?, couponCallback: CouponCallback?)
    abstract fun claimShareIncentive(couponId: String?)

}
