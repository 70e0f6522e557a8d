/*
 * A short-lived service that sets up the Ximalaya SDK notification buttons when created and then
 * stops itself. It registers four PendingIntents, for next, previous, close and play/pause, with
 * the SDK's notification creator. Each PendingIntent carries its own action string and targets
 * XimalayaReceiver, which turns the broadcast into a player command. It does no binding and no
 * work per start command. All setup runs in onCreate, once per creation.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content;

import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

import unnamed.AppContextHolder;
import unnamed.Logger;

public class XimalayActionService extends Service{
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // The application context is passed on, so the PendingIntents are not tied to this
        // service, which stops itself at the end of setup.
        Application application = getApplication();
        initNotifyActions(application);
    }

    private void initNotifyActions(Context context) {
        Logger.d("----initNotifyAction",BaseUtil.getCurProcessName(getApplicationContext())+"ProcessName");
        //根据上下文初始化XmNotificationCreater
        XmNotificationCreater xmNotificationCreater = XmNotificationCreater.getInstanse(context);

        //接下来创建通知栏按钮的PendingIntent，广播由XimalayaReceiver响应
        Intent nextPendingIntent = new Intent("com.telsalia.ilife.android.Action_Next");
        nextPendingIntent.setClass(AppContextHolder.getContext(), XimalayaReceiver.class);
        // All four PendingIntents use request code 0. They stay distinct because their action
        // strings differ, so none matches or replaces another.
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
        // Stopping here makes the service a one-shot setup step. The registered PendingIntents
        // stay valid after it ends.
        stopSelf();
    }
}
