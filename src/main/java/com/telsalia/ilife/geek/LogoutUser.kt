/*
 * Supplies notification content for a user who is not logged in; the url opens the login route.
 */
package com.telsalia.ilife.geek

import com.telsalia.ilife.common.service.AccountService
import com.telsalia.service.ServiceManager

class LogoutUser : NotificationDataAdapter() {

    override fun check(): Boolean {
        val service = ServiceManager.findService(AccountService::class.java)

        return !service.isLogin()
    }

    override fun url(): String {
        return "crgt://ccrgt.com/account/login"
    }

    override fun content(): String {
        return "立即查看您的列车正晚点动态、检票状态、车站大屏，国铁吉讯祝您旅途愉快"
    }
}
