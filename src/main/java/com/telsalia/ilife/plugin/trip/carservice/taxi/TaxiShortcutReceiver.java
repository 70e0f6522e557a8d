/*
 * Broadcast receiver that runs ShortcutInstaller.install() when it receives the taxi
 * shortcut-installed action, and ignores every other action.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ShortcutInstaller;

/**
 * 接收打车小卡片插入桌面成功的Action
 */
public class TaxiShortcutReceiver extends BroadcastReceiver {

    public static final String ACTION_SHORTCUT_INSTALLED = "com.telsalia.intent.action.TAXI_SHORTCUT_INSTALLED";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant keeps an intent with a null action from throwing.
        if (ACTION_SHORTCUT_INSTALLED.equals(intent.getAction())) {
            new ShortcutInstaller().install();
        }
    }
}
