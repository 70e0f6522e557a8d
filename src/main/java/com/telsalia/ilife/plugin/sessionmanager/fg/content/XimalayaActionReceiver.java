/*
 * Registers the Ximalaya notification buttons again whenever it receives a broadcast, whatever the
 * action. The setup matches the one in XimalayActionService, but it runs from a receiver, so there
 * is no service to stop afterwards. Each of the four PendingIntents targets XimalayaReceiver with
 * its own action. Next, previous, close and play/pause therefore arrive there as separate
 * commands.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

import unnamed.AppContextHolder;
import unnamed.GlobalContextProvider;
import unnamed.Logger;

public class XimalayaActionReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // The incoming intent is ignored. The application context is used so the PendingIntents do
        // not depend on the receiver's short-lived context.
        initNotifyActions(context.getApplicationContext());
    }

    private void initNotifyActions(Context context) {
        // The log line records which process runs the setup.
        Logger.d("----initNotifyAction",BaseUtil.getCurProcessName(GlobalContextProvider.getApplicationContext())+"ProcessName");
        //根据上下文初始化XmNotificationCreater
        XmNotificationCreater xmNotificationCreater = XmNotificationCreater.getInstanse(context);

        //接下来创建通知栏按钮的PendingIntent，广播由XimalayaReceiver响应
        Intent nextPendingIntent = new Intent("com.telsalia.ilife.android.Action_Next");
        nextPendingIntent.setClass(AppContextHolder.getContext(), XimalayaReceiver.class);
        // Request code 0 is shared by all four PendingIntents, and their different action strings
        // keep them from matching one another.
        PendingIntent mNextBroadcast = PendingIntent.getBroadcast(context, 0, nextPendingIntent, 0);
        xmNotificationCreater.setNextPendingIntent(mNextBroadcast);
        Intent prePendingIntent = new Intent("com.telsalia.ilife.android.Action_Pre");
        prePendingIntent.setClass(AppContextHolder.getContext(), XimalayaReceiver.class);
        PendingIntent mPreBroadcast = PendingIntent.getBroadcast(context, 0, prePendingIntent, 0);
        xmNotificationCreater.setPrePendingIntent(mPreBroadcast);


        Intent nextIntent = new Intent("com.telsalia.ilife.android.Action_Close");
        nextIntent.setClass(AppContextHolder.getContext(), XimalayaReceiver.class);
        PendingIntent mCloseBroadcast = PendingIntent.getBroadcast(context, 0, nextIntent, 0);
        xmNotificationCreater.setClosePendingIntent(mCloseBroadcast);


        Intent playingIntent = new Intent("com.telsalia.ilife.android.Action_PAUSE_START");

        playingIntent.setClass(AppContextHolder.getContext(), XimalayaReceiver.class);
        PendingIntent mPlayingBroadcast = PendingIntent.getBroadcast(context, 0, playingIntent, 0);
        xmNotificationCreater.setStartOrPausePendingIntent(mPlayingBroadcast);
    }
}
