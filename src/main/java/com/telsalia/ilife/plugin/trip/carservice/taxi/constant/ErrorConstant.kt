/*
 * Holds integer order error codes as compile-time constants; comments mark the ones that call for
 * WeChat withholding, a prepayment or recording permission.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.constant

/**
 * 下单错误码
 */
object ErrorConstant {

    const val CODE_ONE_NOPAY = 30003
    const val CODE_SAME_TYPE = 30004
    const val CODE_MULT_NOPAY = 30050


    const val CODE_TIME_CLOSE = 30101
    const val CODE_CANCEL_PRICE = 30102

    const val CODE_NEED_WX_AUTH = 30103 // 需要微信代扣权限


    const val CODE_NEED_PREPAY = 30205   // 需要支付高端预付金
    const val CODE_NEED_RECORD_AUTH = 30204 // 需要录音权限


}
