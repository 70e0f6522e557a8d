/*
 * Holds two source codes as constants: 4 for home and 5 for me.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.report

/**
 * 用户登录来源，首页：4 我的：5
 */
class WxAuthSource {
    companion object {
        const val HOME_WX_AUTH = "4"
        const val ME_WX_AUTH = "5"
    }
}
