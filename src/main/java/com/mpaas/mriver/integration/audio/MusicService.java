/*
 * Turns string commands, sent as the "action" extra of start intents, into calls on the shared
 * GlobalAudioPlayer instance. onStartCommand reads the extra, logs it and passes it to
 * HandlerAction, which matches it case-insensitively and calls the player. Binding is not
 * supported, so only start intents reach it.
 */
package com.mpaas.mriver.integration.audio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class MusicService extends Service {
    public static final String TAG = "audio:MusicService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("action"))) {
            //当MusicService被系统重启时，此时Intent为null,无法获取到action，需要兼容判空
            RVLogger.d(TAG, "onStartCommand### Intent null, Service is restart by system.");
        } else {
            String action = intent.getStringExtra("action");
            RVLogger.d(TAG, "action = " + action + "|startId = " + startId);
            HandlerAction(action);
        }
        // The action has already run synchronously by this point, and the restart policy is left
        // to the base Service default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void HandlerAction(String action) {

        // The constant is the receiver of equalsIgnoreCase, so a null action matches no branch and
        // ends at the error log instead of throwing.
        if ("music_play_pause".equalsIgnoreCase(action)) {
            if (true == GlobalAudioPlayer.getInstance().isPlaying()) {
                GlobalAudioPlayer.getInstance().pauseAudio();
            } else {
                GlobalAudioPlayer.getInstance().playAudio();
            }
        } else if ("music_intro".equalsIgnoreCase(action)) {
            // intro action is accepted but does nothing
        } else if ("music_preview".equalsIgnoreCase(action)) {
            GlobalAudioPlayer.getInstance().prevAudio();
        } else if ("music_next".equalsIgnoreCase(action)) {
            GlobalAudioPlayer.getInstance().nextAudio();
        } else if ("music_close".equalsIgnoreCase(action)){
            GlobalAudioPlayer.getInstance().stopAudio();
        } else {
            RVLogger.e(TAG, "unexpect action from notification = " + action);
        }
    }
}
