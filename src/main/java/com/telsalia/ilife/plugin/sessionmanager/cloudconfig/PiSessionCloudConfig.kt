/*
 * Only key names live here, for cloud config lookups, not their values.
 */
package com.telsalia.ilife.plugin.sessionmanager.cloudconfig

class PiSessionCloudConfig {

    companion object {

        const val WX_AUTH = "wx_real_name_auth_dialog_show_number" //微信认证弹窗次数的配置

        const val WX_AUTH_NUMBER = "real_name_auth_dialog_number" //微信认证弹窗次数的提示内容的配置项
    }
}
