/*
 * Supplies notification content for a user who is logged in but has no bound number account. Its
 * url opens the in-app webview route, which gets its target page percent-encoded in the url query
 * parameter.
 */
package com.telsalia.ilife.geek

import com.telsalia.ilife.common.service.AccountService
import com.telsalia.service.ServiceManager

class NotBindUser : NotificationDataAdapter() {

    override fun check(): Boolean {
        val service = ServiceManager.findService(AccountService::class.java)
        return service.isLogin() && !service.isBindNumAccount()
    }

    override fun url(): String {
        return "crgt://ccrgt.com/common/webview?url=https%3A%2F%2Fstatic.railapp.example%2Fapp-member%2F%3F_crgtwv%3D256%23%2Fmember%3FchannelId%3D1"
    }

    override fun content(): String {
        return "点击成为国铁会员，实时获取您的电子客票、行程动态信息提醒、领取高铁订餐、极速打车等会员专属大额礼包"
    }
}
