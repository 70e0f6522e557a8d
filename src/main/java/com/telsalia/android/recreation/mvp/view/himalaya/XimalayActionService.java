/*
 * A started service that, on creation, hands the Ximalaya SDK's notification creator four
 * PendingIntents for next, previous, close and play/pause, then stops itself. Each one is an
 * explicit broadcast to XimalayaReceiver carrying an action string that the receiver matches, so
 * notification button taps end up in its onReceive.
 */
package com.telsalia.android.recreation.mvp.view.himalaya;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.xlog.CRGTLog;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

public class XimalayActionService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // All setup happens here, once per service creation; a start request while the instance is
        // still alive does not repeat it.
        initNotifyAction(getApplication());
    }

    private void initNotifyAction(Context applicationContext) {
        CRGTLog.d("----initNotifyAction",
                BaseUtil.getCurProcessName(getApplicationContext()) + "ProcessName");
        // 获取单例XmNotifycationCreater对象
        XmNotificationCreater mXmNotificationCreater = XmNotificationCreater.getInstanse(applicationContext);
        // 设置点击下一首的Action
        Intent nextIntent = new Intent("com.telsalia.ilife.android.Action_Next");
        // setClass takes the package from AppHolder's context, while the PendingIntent is created
        // with the context passed in.
        nextIntent.setClass(AppHolder.getContext(), XimalayaReceiver.class);
        // All four PendingIntents use request code 0 and flags 0. They stay distinct because their
        // actions differ, and an existing PendingIntent for the same action is reused.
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
        mXmNotificationCreater.setStartOrPausePendingIntent(startPausePendingIntent);
        // Nothing is left to do once the intents are set, so the service stops right after
        // onCreate.
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Returns Service's default start mode; no per-start work is done.
        return super.onStartCommand(intent, flags, startId);
    }
}
