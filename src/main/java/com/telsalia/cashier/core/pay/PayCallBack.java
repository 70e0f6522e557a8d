/*
 * A listener for a finished payment, plus the int codes it receives; each channel looks it up in
 * CashierManager and passes one of these codes.
 */
package com.telsalia.cashier.core.pay;

public interface PayCallBack {

    /**
     * 支付失败
     */
    int FAIL = -1;

    /**
     * 未安装
     */
    int UNINSTALLED = -2;
    /**
     * 成功
     */
    int SUCCESS = 1;

    /**
     * 已支付
     */
    int PAYED = 2;

    /**
     * 微信分 支付结果
     */
    int WXSCORESUCCESS = 3;

    void onPayFinish(int result);

}
