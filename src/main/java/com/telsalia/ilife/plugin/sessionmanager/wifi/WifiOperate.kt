/*
 * Holds Wi-Fi feature switches; paid Wi-Fi support is fixed off.
 */
package com.telsalia.ilife.plugin.sessionmanager.wifi

object WifiOperate {

    // 是否支持付费Wi-Fi
    val isSupportPayWifi: Boolean = false

}
