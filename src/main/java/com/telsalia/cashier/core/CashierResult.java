/*
 * A mutable result of one cashier session, made of a result code, the pay type and the order id.
 */
package com.telsalia.cashier.core;

import com.telsalia.cashier.core.pay.PayType;

/**
 * 描述:收银结果的类型
 */
public class CashierResult {
    public @CashierResultCode
    int CashierResultCode;
    public PayType payType;

    public String orderId;

    public int getCashierResultCode() {
        return CashierResultCode;
    }

    public boolean isSuccess() {
        // Positive codes (SUCCESS 1, PAYED 2) count as success; 0 and the negative failure codes
        // do not.
        return CashierResultCode > 0;
    }

    public PayType getPayType() {
        return payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setCashierResultCode(int resultCode) {
        this.CashierResultCode = resultCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public void setPayType(PayType payType) {
        this.payType = payType;
    }
}
