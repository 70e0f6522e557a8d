/*
 * Plain holder for a Wi-Fi dialog's settings: a visibility flag, texts, a button link and a dialog
 * id.
 */
package com.telsalia.ilife.common.wifi

class WifiConfigBean {

    //是否显示
    var isVisible = 1
    var title: String? = null
    var message: String? = null
    var btnUrl: String? = null
    var btnText: String? = null
    var dialogId : String? = null
}
