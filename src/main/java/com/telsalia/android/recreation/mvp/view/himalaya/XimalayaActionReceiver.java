/*
 * Registers the same four notification PendingIntents with the SDK as XimalayActionService does,
 * but from a broadcast receiver. Any broadcast delivered to it, whatever its action, repeats the
 * registration using the application context. The PendingIntents target XimalayaReceiver, which
 * carries out next, previous, close and play/pause.
 */
package com.telsalia.android.recreation.mvp.view.himalaya;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.xlog.CRGTLog;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

public class XimalayaActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action and extras are not inspected. The application context is passed
        // because it outlives this onReceive call, and the SDK keeps what it is given.
        initNotifyAction(context.getApplicationContext());

    }

    private void initNotifyAction(Context applicationContext) {
        CRGTLog.d("----initNotifyAction",
                BaseUtil.getCurProcessName(applicationContext) + "ProcessName");
        // 获取单例XmNotifycationCreater对象
        XmNotificationCreater mXmNotificationCreater = XmNotificationCreater.getInstanse(applicationContext);
        // 设置点击下一首的Action
        Intent nextIntent = new Intent("com.telsalia.ilife.android.Action_Next");
        nextIntent.setClass(AppHolder.getContext(), XimalayaReceiver.class);
        // Request code 0 and flags 0, with a distinct action per intent, keep the four
        // PendingIntents apart; repeated calls get back the existing PendingIntent for each action
        // rather than new ones.
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(applicationContext, 0, nextIntent, 0);
        mXmNotificationCreater.setNextPendingIntent(nextPendingIntent);


        // 设置点击上一首的Action
        Intent preIntent = new Intent("com.telsalia.ilife.android.Action_Pre");
        preIntent.setClass(AppHolder.getContext(), XimalayaReceiver.class);
        PendingIntent prePendingIntent = PendingIntent.getBroadcast(applicationContext, 0, preIntent, 0);
        mXmNotificationCreater.setPrePendingIntent(prePendingIntent);


        // 设置点击关闭按钮的Action
        Intent closeIntent = new Intent("com.telsalia.ilife.android.Action_Close");
        closeIntent.setClass(AppHolder.getContext(), XimalayaReceiver.class);
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(applicationContext, 0, closeIntent, 0);
        mXmNotificationCreater.setClosePendingIntent(closePendingIntent);

        // 设置点击播放/暂停按钮的Action
        Intent startPauseIntent = new Intent("com.telsalia.ilife.android.Action_PAUSE_START");
        startPauseIntent.setClass(AppHolder.getContext(), XimalayaReceiver.class);
        PendingIntent startPausePendingIntent = PendingIntent.getBroadcast(applicationContext, 0, startPauseIntent, 0);
        // Nothing is played or stopped here; the call only updates the notification creator's
        // intents.
        mXmNotificationCreater.setStartOrPausePendingIntent(startPausePendingIntent);
    }
}
