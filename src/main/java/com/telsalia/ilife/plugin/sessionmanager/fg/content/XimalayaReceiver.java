/*
 * Turns the notification-button broadcasts into Ximalaya player commands. Play/pause toggles
 * playback. Next and previous move only when such a track exists. Close shuts the player down.
 * Actions that match none of the four are ignored.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import unnamed.Logger;
import unnamed.PlayerStateManager;

public class XimalayaReceiver extends BroadcastReceiver{


    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Logger.d("XimalayaReceiver.onReceive " + action);
        if ("com.telsalia.ilife.android.Action_Close".equals(action)) {
            boolean isPlay = XmPlayerManager.getInstance(context).isPlaying();
            // Before teardown, the playing state is sent as a local broadcast that reuses the
            // close action. In-app listeners thus learn whether audio was playing when it was
            // closed.
            Intent resultIntent = new Intent("com.telsalia.ilife.android.Action_Close");
            resultIntent.putExtra("isPlay", isPlay);
            LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent);
            // The state is reset and the player released only after the broadcast, so isPlay above
            // was read from a live player.
            PlayerStateManager.getInstance().reset();
            XmPlayerManager.release();
        } else if ("com.telsalia.ilife.android.Action_PAUSE_START".equals(action)) {
            if (XmPlayerManager.getInstance(context).isPlaying()) {
                XmPlayerManager.getInstance(context).pause();
            } else {
                XmPlayerManager.getInstance(context).play();
            }
        } else if ("com.telsalia.ilife.android.Action_Next".equals(action)) {
            if (XmPlayerManager.getInstance(context).hasNextSound()) {
                XmPlayerManager.getInstance(context).playNext();
            }
        } else if ("com.telsalia.ilife.android.Action_Pre".equals(action)) {
            if (XmPlayerManager.getInstance(context).hasPreSound()) {
                XmPlayerManager.getInstance(context).playPre();
            }
        }
    }
}
