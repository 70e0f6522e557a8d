/*
 * Plays audio files one at a time through a single shared MediaPlayer held by a lazily created
 * singleton. A ReentrantLock guards creating, resetting, stopping and releasing that player. Each
 * playVoice call reports back through its CompletionCallBack when playback ends or fails, and the
 * player is released after a normal end.
 */
package com.telsalia.ilife.plugin.trip.star;

import android.media.MediaPlayer;

import java.util.concurrent.locks.ReentrantLock;

public class PlayVoice {

    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully
     * constructed instance.
     */
    public static volatile PlayVoice sInstance;

    public static PlayVoice getInstance() {
        if (sInstance == null) {
            synchronized (PlayVoice.class) {
                if (sInstance == null) {
                    sInstance = new PlayVoice();
                }
            }
        }
        return sInstance;
    }

    public MediaPlayer mPlayer;

    public ReentrantLock mReentrantLock = new ReentrantLock();

    public void closeVoice(CompletionCallBack callBack) {
        try {
            stopVoice();
            callBack.onCompletion();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void playVoice(String path, CompletionCallBack callBack) {
        mReentrantLock.lock();
        try {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
            }
            // Reset lets a reused player take a new source; prepare runs synchronously, so this
            // call blocks while the file loads.
            mPlayer.reset();
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(mp -> {
                callBack.onCompletion();
                stopRelease();
            });
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            // A failure still ends with a callback, so callers waiting for completion are not left
            // waiting.
            stopVoice();
            callBack.onCompletion();
        } finally {
            mReentrantLock.unlock();
        }
    }

    public void stopRelease() {
        mReentrantLock.lock();
        try {
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        } finally {
            mReentrantLock.unlock();
        }
    }

    public void stopVoice() {
        mReentrantLock.lock();
        try {
            // Only a player that is currently playing is stopped and released; an idle one is
            // kept.
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        } finally {
            mReentrantLock.unlock();
        }
    }

    public interface CompletionCallBack {

        void onCompletion();
    }
}
