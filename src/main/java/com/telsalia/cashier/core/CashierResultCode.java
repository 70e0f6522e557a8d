/*
 * Result codes for CashierResult, kept only in source: positive values mean success and negative
 * values mean failure.
 */
package com.telsalia.cashier.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CashierResultCode {

    int GET_ORDERINFO_ERROR = -2;//获取订单详情不成功
    int PAY_FAIL = -1;
    int CANCLE = -3;
    int SUCCESS = 1;
    int PAYED = 2;
}
