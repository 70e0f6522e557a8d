/*
 * Receives the final result of one cashier session.
 */
package com.telsalia.cashier.core;

public interface CashierCallBack {
    void callBack(CashierResult cashierResult);
}
