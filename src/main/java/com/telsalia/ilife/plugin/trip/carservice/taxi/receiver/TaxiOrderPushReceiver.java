/*
 * Fetches the details of a pushed taxi order and relays them inside the app. onReceive drops null
 * or other actions, an empty orderId and a logged-out user, then starts an asynchronous detail
 * query. When that query succeeds with a non-empty order id, the detail goes out as a local
 * broadcast and the id as an "orderChange" hybrid event.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.hybrid.HybridEvent;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpmodel.QueryModel;
import com.tencent.server.base.BasePiApplication;

public class TaxiOrderPushReceiver extends BroadcastReceiver {
    private final static String ACTION_ORDER_PUSH = "qqpimsecure.picarservice.action.push_car_pass_through";
    /**
     * Created lazily on the first accepted push, then reused by later pushes to this receiver
     * instance.
     */
    public QueryModel queryModel;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action would fail the equals check below anyway, but this also covers a null
        // intent.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        String action = intent.getAction();
        if (!TextUtils.equals(action, ACTION_ORDER_PUSH)) {
            return;
        }

        String orderId = intent.getStringExtra("orderId");
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        // A logged-out user skips the query entirely, so no network call is made.
        if (!AccountTools.isLogin()) {
            return;
        }

        if (queryModel == null) {
            queryModel = new QueryModel();
        }

        // Issued before the detail request, with a null argument.
        queryModel.loadUnfinishOrders(null);
        queryModel.getOrderDetail(orderId, new QueryModel.CallBack<OrderDetailEntity>() {
            @Override
            public void onSuccess(OrderDetailEntity entity) {
                if (TextUtils.isEmpty(action)) {
                    return;
                }

                if (entity == null) {
                    return;
                }

                if (entity.basicOrder == null
                        || TextUtils.isEmpty(entity.basicOrder.orderId)) {
                    return;
                }

                // A new intent that hides the received one; the entity goes in as an extra, so its
                // type must be Serializable or Parcelable.
                Intent intent = new Intent("action_taxi_order_push_update");
                intent.putExtra("order_detail", entity);
                LocalBroadcastManager.getInstance(BasePiApplication.getAppContext()).sendBroadcast(intent);

                Bundle bundle = new Bundle();
                bundle.putString("orderId", entity.basicOrder.orderId);
                HybridEvent.emit("orderChange", bundle);
            }

            // Failures are dropped: no broadcast or event is sent.
            @Override
            public void onFailed(int retCode, String message) {

            }
        });
    }
}
