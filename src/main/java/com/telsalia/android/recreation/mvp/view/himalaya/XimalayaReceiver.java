/*
 * Turns notification button broadcasts into player commands on the Ximalaya SDK's XmPlayerManager,
 * matching the four action strings set up by XimalayActionService and XimalayaActionReceiver. Any
 * other action is only logged.
 */
package com.telsalia.android.recreation.mvp.view.himalaya;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsalia.ilife.xlog.CRGTLog;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

public class XimalayaReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        CRGTLog.d("XimalayaReceiver.onReceive " + action);
        if ("com.telsalia.ilife.android.Action_Close".equals(action)) {
            //发送关闭广播给主界面
            boolean playing = XmPlayerManager.getInstance(context).isPlaying();
            // The local broadcast reaches only receivers inside this app and reuses the close
            // action string.
            Intent uiIntent = new Intent("com.telsalia.ilife.android.Action_Close");
            uiIntent.putExtra("isPlay", playing);
            LocalBroadcastManager.getInstance(context).sendBroadcast(uiIntent);
            HimalayaPlayingInfo.getInstance().reset();
            XmPlayerManager.release();
        }
        else if ("com.telsalia.ilife.android.Action_PAUSE_START".equals(action)) {
            // Toggles according to the player's current state.
            if (XmPlayerManager.getInstance(context).isPlaying()) {
                XmPlayerManager.getInstance(context).pause();
            }else {
                XmPlayerManager.getInstance(context).play();
            }
        }
        else if ("com.telsalia.ilife.android.Action_Next".equals(action)) {
            // At the end of the list the tap does nothing rather than wrapping around.
            if (XmPlayerManager.getInstance(context).hasNextSound()) {
                XmPlayerManager.getInstance(context).playNext();
            }
        }
        else if ("com.telsalia.ilife.android.Action_Pre".equals(action)) {
            // At the start of the list the tap does nothing.
            if (XmPlayerManager.getInstance(context).hasPreSound()) {
                XmPlayerManager.getInstance(context).playPre();
            }
        }
    }
}
