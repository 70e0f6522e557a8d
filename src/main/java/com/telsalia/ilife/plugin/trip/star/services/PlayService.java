/*
 * Foreground service that plays or stops a trip voice announcement described by its start Intent.
 * onStartCommand passes the Intent to parserIntentData, which posts the foreground notification
 * and then takes one of three routes. It plays a URL at once, closes playback, or queries the trip
 * and plays only if checkTripIsDelay reports a delay. These routes end in onPlayComplete, which
 * emits audioFinish and stops the service. onDestroy then releases the shared PlayVoice player and
 * removes the notification that pushPlayNotification stored in mNotificationManager.
 */
package com.telsalia.ilife.plugin.trip.star.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.hybrid.HybridEvent;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.TravelSchedulerEntity;
import com.telsalia.ilife.plugin.trip.entity.TripVoiceEntity;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.star.PlayVoice;
import com.telsalia.ilife.plugin.trip.star.TripVoiceManager;
import com.telsalia.ilife.plugin.trip.util.AccountUtil;
import com.telsalia.ilife.protocol.trip.response.TravelSchedulerResopnse;
import com.telsalia.ilife.xlog.CRGTLog;

public class PlayService extends Service {

    public QueryModel mQueryModel;
    /**
     * Extra key for a byte array holding a parcelled TripVoiceEntity; mValueKey carries the
     * identification string used by the trip query.
     */
    public final String mDataKey = "mDataKey";
    public final String mValueKey = "mValueKey";
    public static final String PLAY_COMPLETE_ACTION = "com.life.play.complete";

    public final int NOTIFICATION_ID = 216;
    public final String TAG = "PlayService";
    public NotificationManager mNotificationManager;

    /**
     * Compared with getPlayType: "-1" plays without a trip query, "-2" closes playback, and any
     * other value goes through the login check and query.
     */
    public final String mTryPlay = "-1";
    public final String mClosePlay = "-2";

    /**
     * Tells the hybrid side that audio has finished, then stops the service.
     */
    private void onPlayComplete() {
        HybridEvent.emit("audioFinish");
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mQueryModel = new QueryModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player even if a completion callback never arrived, so playback does not
        // outlive the service.
        PlayVoice.getInstance().stopRelease();
        if (mNotificationManager != null) {
            try {
                // On versions below O mNotificationManager is never set, so this block is skipped.
                mNotificationManager.cancel(NOTIFICATION_ID);
                mNotificationManager = null;
            } catch (Exception e) {
                CRGTLog.printErrStackTrace(TAG, e);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        parserIntentData(intent);
        // The Service default is START_STICKY for current targets, so a restart can deliver a null
        // intent; parserIntentData handles that first.
        return super.onStartCommand(intent, flags, startId);
    }

    private void parserIntentData(Intent intent) {
        // Every path posts the notification first, to meet the foreground deadline. With a null
        // intent the service is put in the foreground and then stopped.
        if (intent == null) {
            pushPlayNotification("");
            stopSelf();
            return;
        }
        // With no extras there is nothing to play, so any running voice is stopped and the service
        // finishes.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            pushPlayNotification("");
            PlayVoice.getInstance().stopVoice();
            onPlayComplete();
            return;
        }

        if (extras.containsKey(mDataKey)) {
            byte[] bytes = extras.getByteArray(mDataKey);
            TripVoiceEntity tripPlay = TripVoiceEntity.toParcelable(bytes, TripVoiceEntity.CREATOR);
            // Null means no entity could be read from the bytes; the service finishes without
            // playing.
            if (tripPlay == null) {
                pushPlayNotification("");
                onPlayComplete();
                return;
            } else {
                pushPlayNotification(tripPlay.getStarName());
            }

            // Bundle.getString gives null when mValueKey is absent; the value only feeds the trip
            // query.
            String identification = extras.getString(mValueKey);

            // 尝试播放不去请求行程,立即播放
            if (TextUtils.equals(mTryPlay, tripPlay.getPlayType())) {
                String playUrl = tripPlay.getPlayUrl();
                // The lambda stops the service, so it stays alive until PlayVoice calls back.
                PlayVoice.getInstance().playVoice(playUrl,
                    () -> {
                        onPlayComplete();
                    });
            } else if (TextUtils.equals(mClosePlay, tripPlay.getPlayType())) {
                PlayVoice.getInstance().closeVoice(() -> {
                    onPlayComplete();
                });
            } else {
                // 未登录不去请求行程,不播放
                if (AccountUtil.isLogined()) {
                    // When the user is not logged in, or the query fails, nothing plays and
                    // onPlayComplete ends the service.
                    refreshNetCurrentTravel(this, identification, tripPlay);
                } else {
                    onPlayComplete();
                }
            }
        }
    }

    private synchronized void refreshNetCurrentTravel(final Context context, String identification,
        final TripVoiceEntity tripPlay) {
        if (mQueryModel == null) {
            mQueryModel = new QueryModel();
        }
        // The answer comes through this callback. No body, no data, no delay or an error all end
        // the service at once. A delay plays the voice and ends on its completion.
        mQueryModel.loadUserTrainDetailSimple(identification, new EncryptJsonCallback<TravelSchedulerResopnse>() {
            @Override
            public void onSuccess(Response<TravelSchedulerResopnse> response) {
                if (response.body() != null && response.body().data != null) {
                    final TravelSchedulerResopnse.DataResponse data = response.body().data;
                    TripVoiceManager manager = TripVoiceManager.getInstance();
                    // 行程是否延误
                    boolean tripIsDelay = manager.checkTripIsDelay(context, TravelSchedulerEntity.convert(data),
                        tripPlay);
                    if (tripIsDelay) {
                        String playUrl = tripPlay.getPlayUrl();
                        // Reported only when a delayed trip's announcement is actually played.
                        ReportStartService.reportEvent("o_customize_service_4");
                        PlayVoice.getInstance().playVoice(playUrl, () -> {
                            onPlayComplete();
                        });
                    } else {
                        onPlayComplete();
                    }
                } else {
                    onPlayComplete();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                onPlayComplete();
            }
        });
    }


    /**
     * 这里必须要发送一个前台服务，否则android8以后调用后台Service的startService接口时2s内必须让它变成前台服务否则就会crash
     */
    public void pushPlayNotification(String serntName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.voice_report);
            String channelName = getString(R.string.start_report);
            // An empty name, as on the null-intent or failed-decode paths, switches to the
            // try-play channel, whose name serves as both title and text.
            if (TextUtils.isEmpty(serntName)) {
                channelId = getString(R.string.trip_voice_try_play);
                channelName = channelId;
            }
            // IMPORTANCE_LOW keeps the channel silent. Recreating an existing channel id is
            // harmless, so this runs on every start.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel);
                Notification notification = new Notification.Builder(this, channelId)
                        .setContentTitle(channelName)
                        .setContentText(TextUtils.isEmpty(serntName) ? channelName : serntName + getString(R.string.notification_sart_tip))
                        .setSmallIcon(R.drawable.icon)
                        .build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                // The fixed NOTIFICATION_ID means each new start replaces the notification instead
                // of adding one.
                startForeground(NOTIFICATION_ID, notification);
            }
        }
    }
}
