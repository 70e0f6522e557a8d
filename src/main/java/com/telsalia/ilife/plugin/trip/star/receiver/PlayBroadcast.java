package com.telsalia.ilife.plugin.trip.star.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telsalia.ilife.plugin.trip.star.services.PlayService;

/**
 * Receives the voice-reminder alarms scheduled by TripVoiceManager and hands the payload (the
 * marshalled TripVoiceEntity in the extras) to PlayService, which plays it.
 */
public class PlayBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null || intent.getExtras() == null) {
            return;
        }
        Intent play = new Intent(context, PlayService.class);
        play.setAction(intent.getAction());
        play.putExtras(intent.getExtras());
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(play);
        } else {
            context.startService(play);
        }
    }
}
