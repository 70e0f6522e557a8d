package com.telsalia.ilife.plugin.trip.carservice.keyguard.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telsalia.ilife.plugin.trip.carservice.keyguard.activity.CarLockScreenActivity;

/**
 * Shows the order's lock screen when the screen goes off, so it is there when the user wakes the
 * phone. Without an order id nothing is shown.
 */
public class LockScreenReceiver extends BroadcastReceiver {

    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && !TextUtils.isEmpty(orderId)) {
            Intent lockScreen = new Intent(context, CarLockScreenActivity.class);
            lockScreen.putExtra("order_id", orderId);
            lockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockScreen);
        }
    }
}
