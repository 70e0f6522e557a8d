package com.telsalia.android.tools.cashier.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

/**
 * Reply of the WeChat pay-score order detail query: code, errmsg and the mini-program jump data
 * (query string and business type).
 */
public class WXPayDetailResponse extends CRGTBaseResponseModel {

    public com.telsalia.ilife.common.carbooking.cashier.protocol.response.WXPayDetailResponse data;
}
