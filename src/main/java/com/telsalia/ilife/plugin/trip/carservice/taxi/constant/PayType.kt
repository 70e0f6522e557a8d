/*
 * Holds the numeric pay-type code that marks prepayment as the payment method.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.constant

/**
 * 支付方式
 */
object PayType {
    const val TYPE_PREPAY = 6 // 预付金
}
