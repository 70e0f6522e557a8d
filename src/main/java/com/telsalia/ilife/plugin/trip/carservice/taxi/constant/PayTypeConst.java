package com.telsalia.ilife.plugin.trip.carservice.taxi.constant;

/**
 * 支付方式:1:微信支付,2:微信小额免密，3：企业支付（Pay Enterprise），4：商务支付(Pay  4 me)，5：线下支付,6:预付支付,7:供应商支付,21.先用车，后付支付；22.先用车，后付免密支付
 */
public class PayTypeConst {

    //微信支付(有密码)
    public static final int WX_PAY_TYPE = 1;

    //微信小额免密
    public static final int WX_SCORE_PAY_TYPE = 2;

    //企业支付
    public static final int ENTERPRISE_PAY_TYPE = 3;

    //商务支付
    public static final int PQQ_PAY_TYPE = 4;

    //线下支付
    public static final int OFF_LINE_PAY_TYPE = 5;

    //预付支付
    public static final int PRE_PAY_TYPE = 6;

    //供应商支付
    public static final int SUPPLIER_PAY_TYPE = 7;

    //先用车，后付支付
    public static final int THIRD_PARTY_PAY_TYPE = 21;

    //先用车，后付免密支付
    public static final int THIRD_PARTY_PASSWORD_FREE_PAY_TYPE = 22;
}
