package com.mpaas.mriver.integration.audio;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The process-wide background audio player of mini programs: a play list over one
 * {@link MediaPlayer}. Controls come from the notification (MusicService) and the safety check.
 */
public class GlobalAudioPlayer {
    public static final String TAG = "GlobalAudioPlayer";

    private static final GlobalAudioPlayer sInstance = new GlobalAudioPlayer();

    private final List<AudioDetail> mPlayList = new ArrayList<>();
    private int mIndex = -1;
    private MediaPlayer mPlayer;
    private boolean mPrepared;
    private AudioDetail mLatestSong;

    public static GlobalAudioPlayer getInstance() {
        return sInstance;
    }

    public synchronized void setPlayList(List<AudioDetail> songs, int startIndex) {
        stopAudio();
        mPlayList.clear();
        if (songs != null) {
            mPlayList.addAll(songs);
        }
        mIndex = mPlayList.isEmpty() ? -1 : Math.max(0, Math.min(startIndex, mPlayList.size() - 1));
    }

    /** Plays the given song now, replacing the play list with it. */
    public synchronized void startAudio(AudioDetail song) {
        List<AudioDetail> one = new ArrayList<>();
        if (song != null) {
            one.add(song);
        }
        setPlayList(one, 0);
        playAudio();
    }

    public synchronized AudioDetail getLatestSongDetail() {
        return mLatestSong;
    }

    public synchronized boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    /** Resumes a paused song, or starts the current song of the list. */
    public synchronized void playAudio() {
        if (mPlayer != null && mPrepared) {
            if (!mPlayer.isPlaying()) {
                mPlayer.start();
            }
            return;
        }
        if (mIndex < 0 || mIndex >= mPlayList.size()) {
            return;
        }
        open(mPlayList.get(mIndex));
    }

    public synchronized void pauseAudio() {
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public synchronized void prevAudio() {
        if (mPlayList.isEmpty()) {
            return;
        }
        mIndex = mIndex <= 0 ? mPlayList.size() - 1 : mIndex - 1;
        release();
        open(mPlayList.get(mIndex));
    }

    public synchronized void nextAudio() {
        if (mPlayList.isEmpty()) {
            return;
        }
        mIndex = (mIndex + 1) % mPlayList.size();
        release();
        open(mPlayList.get(mIndex));
    }

    public synchronized void stopAudio() {
        release();
    }

    private void open(final AudioDetail song) {
        mLatestSong = song;
        String source = !TextUtils.isEmpty(song.src) ? song.src : song.rawSrc;
        if (TextUtils.isEmpty(source)) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        mPrepared = false;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            player.setDataSource(source);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    synchronized (GlobalAudioPlayer.this) {
                        if (mPlayer == mp) {
                            mPrepared = true;
                            mp.start();
                        }
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    synchronized (GlobalAudioPlayer.this) {
                        if (mPlayer == mp && mIndex < mPlayList.size() - 1) {
                            nextAudio();
                        }
                    }
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            RVLogger.e(TAG, "open audio failed: " + source, e);
            release();
        }
    }

    private void release() {
        if (mPlayer != null) {
            try {
                mPlayer.reset();
                mPlayer.release();
            } catch (Exception e) {
                RVLogger.e(TAG, "release failed", e);
            }
        }
        mPlayer = null;
        mPrepared = false;
    }
}
