/*
 * String keys; C_SHOW_SERVICE_57 is the event id that GeekNotification reports each time it posts
 * a notification.
 */
package com.telsalia.ilife.geek

class Consts {
    companion object {
        const val GEEK_SDK_ENABLED = "geek_sdk_enabled"

        const val C_SHOW_SERVICE_57 = "c_show_service_57"
    }
}
