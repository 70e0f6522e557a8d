/*
 * Contract the QR page implements to render a ticket and toggle its expired state.
 */
package com.telsalia.checkface.qrcode

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView

interface EticketQrCodeView : MvpView {
    // 处理二维码显示
    fun showEticket(eTicketModel: ETicketModel)
    fun showEticketExpire(outdated: Boolean)
}
