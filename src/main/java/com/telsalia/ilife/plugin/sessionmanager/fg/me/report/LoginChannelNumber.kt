/*
 * Holds the string codes for each entry point on the home and me screens as compile-time constants
 * on the companion object, so callers use them without creating an instance.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.report

class LoginChannelNumber {
    companion object {
        const val HOME_INFORMATION_CHANNEL = "HY1001"//资讯
        const val HOME_NEW_USER_BANNER_CHANNEL = "HY1002"//新用户Banner
        const val ME_MESSAGE_CHANNEL = "HY1003"//消息
        const val ME_USERINFO_CHANNEL = "HY1004"//个人信息
        const val ME_MEMBER_BANNER_CHANNEL = "HY1005"//会员Banner
        const val ME_COUPON_CHANNEL = "HY1006"// 优惠券
        /**
         * This is the only code with the TS prefix. Every other code here starts with HY.
         */
        const val HOME_BUY_TICKETS_CHANNEL = "TS1001"//购票
        /**
         * Declaration order does not follow code order, so search by value before adding a code to
         * avoid reusing one.
         */
        const val BIYAO_MALL_CHANNEL = "HY1013"//比邀权益
        const val ME_ORDER_CHANNEL = "HY1008"//  订单
        const val ME_INSURANCR_CHANNEL = "HY1009"// 保险
        const val ME_BUSINESS_TRAVER_CHANNEL = "HY1010"//出差报销
        const val ME_ACCOUNT_BIND = "HY1012"//账号管理
        const val ME_OPINION_FEEDBACK_CHANNEL = "HY1011"//意见反馈
    }
}
