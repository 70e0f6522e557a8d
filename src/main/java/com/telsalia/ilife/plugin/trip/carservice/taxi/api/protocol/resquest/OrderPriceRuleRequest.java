/*
 * Request model for the pricing-rule call. params is created up front as an empty object, so it is
 * never null when the request is serialized.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 请求计价规则参数
 */

public class OrderPriceRuleRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    OrderPriceRuleParams params = new OrderPriceRuleParams();

    public class OrderPriceRuleParams {

    }
}
