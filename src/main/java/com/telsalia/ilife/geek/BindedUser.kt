/*
 * Supplies notification content for a user who is logged in and has a bound number account; the
 * url opens the medal page route.
 */
package com.telsalia.ilife.geek

import com.telsalia.ilife.common.service.AccountService
import com.telsalia.service.ServiceManager

class BindedUser : NotificationDataAdapter() {

    override fun check(): Boolean {
        val service = ServiceManager.findService(AccountService::class.java)
        return service.isLogin() && service.isBindNumAccount()
    }

    override fun url(): String {
        return "crgt://ccrgt.com/trip/medal_pavilion_page"
    }

    override fun content(): String {
        return "点击领取您的中国铁路出行荣誉勋章，积累更多里程成就，查看超过全国多少用户"
    }

}
