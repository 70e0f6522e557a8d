package com.telsalia.ilife.common.carbooking.cashier.protocol.resquest;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;

/**
 * 描述：不用传入参数的请求模型
 */

public class UndefinedRequest extends CRGTBaseRequestModel {
}
