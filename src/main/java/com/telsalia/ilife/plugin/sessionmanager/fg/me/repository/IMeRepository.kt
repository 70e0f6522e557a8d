/*
 * Declares the data operations the me screen needs: bind state, login state, unread messages,
 * member banner, and coupon and order counts. Each operation takes a nullable listener that
 * receives the result, instead of returning a value.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.repository

import com.telsalia.ilife.common.service.entities.account.MainAccountInfo
import com.telsalia.ilife.plugin.sessionmanager.fg.me.bean.MemberLevelBean

interface IMeRepository {
    /**
     * Only this listener has an error method. The other listeners have a single result method.
     */
    interface OnMemberBannerData {
        fun onCallBadk(memberLevelBean: MemberLevelBean)
        fun onError()
    }

    /**
     * 是否绑定12306
     */
    fun checkBind12306(callBack: IsBind12306AccountCallBack?)

    /**
     * 是否登录
     */
    fun checkIsLogin(callBack: IsLoginCallBack?)

    interface IsBind12306AccountCallBack {
        fun onCallBadk(isBind: Boolean)
    }

    /**
     * 更新是否有未读消息
     */
    fun checkMessageCount(callBack: OnCheckMessageTipsCallBack?)

    interface IsLoginCallBack {
        fun onCallBack(accountInfo: MainAccountInfo?)
    }

    interface OnCheckMessageTipsCallBack {
        fun onCallBack(count: Int)
    }

    fun getMemberBannerData(callBack: OnMemberBannerData?)

    fun updateMyCoupons(callBack: OnUpdateMyCouponsCallBack?)

    interface OnUpdateMyCouponsCallBack {
        fun onCallBack(num: Int)
    }

    /**
     * queryType is handed to the implementation unchanged. The listener receives one number, not a
     * count for each type.
     */
    fun updateMyOrderNumber(queryType: MutableList<Int>, callBack: OnUpdateMyOrderNumberCallBack?)
    interface OnUpdateMyOrderNumberCallBack {
        fun onCallBack(num: Int)
    }
}
