/*
 * Maps backend type strings to PayType, and PayType to a new channel object. getPayType matches
 * only the constants listed in SUPPORT_TYPE. getPay builds a fresh instance on each call.
 */
package com.telsalia.cashier.core.pay;

import android.text.TextUtils;

import com.telsalia.cashier.core.pay.bank.ConstructionBankPay;
import com.telsalia.cashier.core.pay.wx.WXFenPay;
import com.telsalia.cashier.core.pay.wx.WXPay;

public class PayFactory {


    public static final PayType[] SUPPORT_TYPE = {
            PayType.WXPAY,
            PayType.CONSTRUCTIONBANK,
            PayType.WXFENPAY,
    };


    /**
     * A null payType makes the enum switch throw NullPointerException; any constant without a case
     * throws IllegalStateException.
     */
    public static IPay getPay(PayType payType) {
        IPay pay;
        switch (payType) {
            case WXPAY:
                pay = new WXPay();
                break;
            case CONSTRUCTIONBANK:
                pay = new ConstructionBankPay();
                break;
            case WXFENPAY:
                pay = new WXFenPay();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + payType);
        }
        return pay;
    }

    /**
     * The match is exact and case-sensitive through TextUtils.equals, e.g. "LONGPAY" gives
     * CONSTRUCTIONBANK. Unmatched or null input returns null, so callers must check the result
     * before calling getPay.
     */
    public static PayType getPayType(String type) {
        for (PayType sup : SUPPORT_TYPE) {
            if (TextUtils.equals(type, sup.getValue())) {
                return sup;
            }
        }
        return null;
    }

}
