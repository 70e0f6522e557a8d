/*
 * Sends only the order id to the repository's wxScoreOrder and turns its Boolean data into a
 * result code for the PayCallBack that CashierManager currently holds.
 */
package com.telsalia.cashier.core.pay.wx;

import com.telsalia.cashier.CashierClient;
import com.telsalia.cashier.core.CashierManager;
import com.telsalia.cashier.core.pay.IPay;
import com.telsalia.cashier.core.pay.PayCallBack;
import com.telsalia.cashier.repository.IPayRepository;
import com.telsalia.cashier.repository.PayRepository;
import com.telsalia.cashier.repository.request.OrderPayUnifiedorderRequest;
import com.telsalia.ilife.xlog.CRGTLog;

public class WXFenPay implements IPay {

    public IPayRepository payRepository = new PayRepository();

    /**
     * The result is lost if CashierManager has no callback registered.
     */
    private void callBack(int result) {
        CRGTLog.i("Cashier", "WXFenPay callBack");
        PayCallBack payCallBack = CashierManager.getInstance().getPayCallBack();
        if (payCallBack != null) {
            payCallBack.onPayFinish(result);
        }
    }


    @Override
    public void pay(CashierClient cashierClient) {
        // Unlike the other channels, no payWay, payType or apiVersion is set, and no PayInfo is
        // stored.
        OrderPayUnifiedorderRequest request = new OrderPayUnifiedorderRequest();
        request.params.orderId = cashierClient.getOrderId();
        payRepository.wxScoreOrder(request, response -> {
            CRGTLog.i("Cashier", "WXFenPay result appPayInfo:" + response);
            // Only data equal to true reports WXSCORESUCCESS. false, null data or a null response
            // each report FAIL.
            if (response != null && response.data != null) {
                if (response.data) {
                    callBack(PayCallBack.WXSCORESUCCESS);
                } else {
                    callBack(PayCallBack.FAIL);
                }
            } else {
                callBack(PayCallBack.FAIL);
            }
        });
    }

}
