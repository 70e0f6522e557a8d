/*
 * Models the voucher list request; params has no fields, so no page number or size is sent in it.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.resquest;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 描述：代金券列表请求模型
 */

public class PayCenterVoucherListRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public PayCenterVoucherListParams params = new PayCenterVoucherListParams();

    public class PayCenterVoucherListParams {

    }

}
