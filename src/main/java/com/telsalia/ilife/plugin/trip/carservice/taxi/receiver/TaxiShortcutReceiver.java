/*
 * Marks the taxi shortcut as added when the shortcut-installed broadcast arrives, ignoring every
 * other action.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsalia.ilife.plugin.trip.carservice.taxi.mvppresenter.TaxiShortcutHelper;

public class TaxiShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each matching broadcast builds a new helper, so the receiver itself keeps no state.
        if ("com.telsalia.intent.action.TAXI_SHORTCUT_INSTALLED".equals(intent.getAction())) {
            new TaxiShortcutHelper().markAdded();
        }
    }
}
