/*
 * Implements the me screen repository on top of the account tools, the notice message manager and
 * the HTTP service. Each method starts one lookup or request and passes the result to the caller's
 * listener. No state is kept between calls. Listeners may be null. On several failure paths the
 * listener is never called, so callers should keep their current display until a result arrives.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.repository

import android.text.TextUtils

import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.http.CRGTHttpApi
import com.telsalia.ilife.common.http.HttpService
import com.telsalia.ilife.common.http.RequestModel
import com.telsalia.ilife.common.service.Callback
import com.telsalia.ilife.plugin.sessionmanager.fg.PiSessionManager
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.model.NoticeMessageManager
import com.telsalia.ilife.plugin.sessionmanager.fg.me.bean.CouponBean
import com.telsalia.ilife.plugin.sessionmanager.fg.me.bean.MemberLevel
import com.telsalia.ilife.plugin.sessionmanager.fg.me.bean.OrderNumberBean
import com.telsalia.ilife.plugin.sessionmanager.fg.me.repository.request.OrderNumberRequest
import com.telsalia.ilife.threadpool.CThreadUtils

import com.telsalia.android.http.callback.JsonCallback
import com.telsalia.android.http.model.Response

class MeRepository : IMeRepository {

    override fun checkBind12306(callBack: IMeRepository.IsBind12306AccountCallBack?) {
        AccountTools.get12306Accout(object : Callback<String?> {
            override fun onSuccess(data: String?) {
                // Any non-empty account string counts as bound, and a null or empty string gives
                // false.
                if (!TextUtils.isEmpty(data)) {
                    callBack?.onCallBadk(true)
                } else {
                    callBack?.onCallBadk(false)
                }
            }

            // On failure the listener is not called at all.
            override fun onFailed(errorCode: Int, errMsg: String) {
            }
        })
    }

    override fun checkIsLogin(callBack: IMeRepository.IsLoginCallBack?) {
        // The account info is read inside a task queued with CThreadUtils, so onCallBack may run
        // on a different thread from the caller's. A null account info is passed straight through.
        CThreadUtils.addUrgentTask({
            callBack?.onCallBack(AccountTools.getMainAccountInfo())
        }, "MeRepository")
    }

    override fun checkMessageCount(callBack: IMeRepository.OnCheckMessageTipsCallBack?) {
        NoticeMessageManager.getInstance()
            .requestUnReadMsgCount(object : NoticeMessageManager.MessageUnReadCallBack {
                override fun onFinish(count: Int) {
                    callBack?.onCallBack(count)
                }
            })
    }

    /**
     * Fetches service 44 and casts it to HttpService, the same way the coupon and order requests
     * do. Of the three requests, only this one calls ignoreIsLogin.
     */
    override fun getMemberBannerData(callBack: IMeRepository.OnMemberBannerData?) {
        (PiSessionManager.getInstance().getMeriService(
            44
        ) as HttpService)
            .encryptPost<MemberLevel>(CRGTHttpApi.URL_MEMBER)
            .ignoreIsLogin()
            .execute(object : JsonCallback<MemberLevel>() {
                override fun onSuccess(response: Response<MemberLevel>?) {
                    // If the response, its body or its data is null, neither listener method is
                    // called.
                    response?.body()?.data?.let {
                        callBack?.onCallBadk(it)
                    }
                }

                // This is the only request in this class whose errors reach the listener.
                override fun onError(code: Int, msg: String) {
                    callBack?.onError()
                }
            })
    }

    override fun updateMyCoupons(callBack: IMeRepository.OnUpdateMyCouponsCallBack?) {
        (PiSessionManager.getInstance().getMeriService(
            44
        ) as HttpService)
            .encryptPost<CouponBean>(CRGTHttpApi.URL_COUPONS_NUM)
            .execute(object : JsonCallback<CouponBean>() {
                override fun onSuccess(response: Response<CouponBean>?) {
                    // Only the quantity field of the coupon data is forwarded.
                    response?.body()?.data?.let {
                        callBack?.onCallBack(it.quantity)
                    }
                }

                override fun onError(code: Int, msg: String) {

                }
            })
    }

    override fun updateMyOrderNumber(
        queryType: MutableList<Int>,
        callBack: IMeRepository.OnUpdateMyOrderNumberCallBack?
    ) {
        (PiSessionManager.getInstance().getMeriService(
            44
        ) as HttpService)
            .encryptPost<OrderNumberBean>(CRGTHttpApi.URL_ORGDER_NUM)
            .upObject(RequestModel(OrderNumberRequest(queryType)))
            .execute(object : JsonCallback<OrderNumberBean>() {
                override fun onSuccess(response: Response<OrderNumberBean>?) {
                    response?.body()?.data?.list?.let {
                        // Sums count over every returned entry. For example, counts 2, 0 and 3
                        // give 5. An empty list reports 0, while a null list skips the listener.
                        var num = 0
                        it.forEach {
                            num += it.count
                        }
                        callBack?.onCallBack(num)
                    }
                }

                override fun onError(code: Int, msg: String) {

                }
            })
    }
}
