/*
 * Bridge call that takes a paid-WiFi order status from the hybrid page and posts it on the default
 * EventBus as a PaidWifiOrderEvent.
 */
package com.telsalia.ilife.common.hybrid;

import com.telsalia.ilife.common.context.IContextDelegate;
import com.telsalia.ilife.common.cordova.plugins.event.PaidWifiOrderEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AdBridge extends AbstractHybridBridge {

    public void sendOrderStatus(IContextDelegate delegate, HybridCallback callback, JSONObject param) {

        JSONObject response = new JSONObject();
        String orderId = param.optString("orderId");
        String userNo = param.optString("userNo");
        int orderStatus = param.optInt("orderStatus");
        String orderStatusStr = param.optString("orderStatusStr");//订单状态
        String totalFee = param.optString("totalFee");//订单总额
        String trainNumber = param.optString("trainNumber");//列车车次
        String sdate = param.optString("sdate");//发车时间
        String startStation = param.optString("startStation");//发车站
        String endStation = param.optString("endStation");//到达站
        PaidWifiOrderEvent event = new PaidWifiOrderEvent();
        // payStatus is true exactly when orderStatusStr equals "已完成". A missing key yields "" and
        // therefore false.
        event.payStatus = orderStatusStr.equals("已完成");
        EventBus.getDefault().post(event);
        // The page always receives code 0 with an empty JSON object, whatever the status was.
        callback.onSuccess(0,response);

    }

}
