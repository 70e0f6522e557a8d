/*
 * Sends click reports for the me screen. Each tap passes one of the TYPE codes below to
 * reportEvent. reportEvent puts the code in a map under the TYPE key and forwards it under the
 * single event name c_click_service_374.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.report

import com.telsalia.ilife.common.report.ReportStartService

import java.util.HashMap

/**
 * 我的模块上报要求：c_click_service_374
 * 其中使用 TYPE 字段，表示当前点击的页面。
 */
class MeReportManager {
    companion object {
        const val ME_USERINFO = "1"//头像昵称等用户信息
        const val ME_MESSAGR = "2"// 消息
        const val ME_COUPON = "3"// 券
        const val ME_ORDER = "5"// 订单
        const val ME_INSURANCR = "6"//保险
        const val ME_BUSINESS_TRAVER = "7"//出差报销
        const val ME_SET = "8"// 设置
        const val ME_OPINION_FEEDBACK = "9"// 意见反馈
        const val ME_CONTACT_US = "10"// 联系我们
        const val ME_UNBIND_ACCOUNT = "11"//未绑定账号
        const val ME_BIND_ACCOUNT = "12"//已绑定点击账号执行
        const val ME_LOGIN_ACCOUNT_BIND = "14"//未登录，点击去绑定
        const val ME_UNLOGIN_ACCOUNT_BIND = "15"//已登录，点击去绑定

        /**
         * The type is not checked against the constants above, so any string, including an empty
         * one, is sent as is. A fresh map is built on each call, so reports share no state.
         */
        fun reportEvent(type: String) {
            val params: HashMap<String?, String?> =
                HashMap<String?, String?>()
            params["TYPE"] = type
            ReportStartService.reportEvent("c_click_service_374", params)
        }
    }
}
