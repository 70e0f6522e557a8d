/*
 * Event names reported when the page opens and after each check.
 */
package com.telsalia.checkPhone

class EventId {

    companion object {

        const val S_STATUS_SERVICE_68 = "s_status_service_68" //手机验证接口状态

        const val P_OPEN_SERVICE_181 = "p_open_service_181" //手机验证界面打开

    }

}
