/*
 * Takes a paid Wi-Fi order update from a hybrid page, posts a PaidWifiOrderEvent on the default
 * EventBus with a completion flag, and replies OK with an empty JSON object.
 */
package com.telsalia.ilife.common.hybrid;

import com.telsalia.ilife.common.context.IContextDelegate;
import com.telsalia.ilife.common.cordova.plugins.event.PaidWifiOrderEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PaidWifiBridge extends AbstractHybridBridge {

    public void sendOrderStatus(final IContextDelegate contextDelegate, final HybridCallback hybridCallback, JSONObject params) {
        JSONObject data = new JSONObject();
        String orderId = params.optString("orderId");
        String userNo = params.optString("userNo");
        int orderStatus = params.optInt("orderStatus");
        String orderStatusStr = params.optString("orderStatusStr");
        String totalFee = params.optString("totalFee");
        String trainNumber = params.optString("trainNumber");
        String sdate = params.optString("sdate");
        String startStation = params.optString("startStation");
        String endStation = params.optString("endStation");

        PaidWifiOrderEvent orderEvent = new PaidWifiOrderEvent();
        // optString gives an empty string for a missing key, so payStatus is true only when the
        // text exactly equals the literal shown.
        orderEvent.payStatus = orderStatusStr.equals("已完成");
        EventBus.getDefault().post(orderEvent);

        // The reply is always OK with an empty object, whatever payStatus was.
        hybridCallback.onSuccess(HybridCallback.OK, data);
    }
}
