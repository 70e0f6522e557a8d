// Stand-in for the Alipay/Youku uplayer media core (not served here): a player over android.media.MediaPlayer.
package com.alipay.uplayer;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.Surface;

import java.io.IOException;

/**
 * Plays one URL with the platform MediaPlayer. The hardware-only stream kinds of the native core
 * (H.265 "HD3") are reported as unsupported.
 */
public class MediaPlayerProxy {

    private MediaPlayer mPlayer;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    private float mVolume = 1f;

    public static boolean isHD3Supported() {
        return false;
    }

    public static boolean isHD2Supported() {
        return true;
    }

    public MediaPlayer getMediaPlayer() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setVolume(mVolume, mVolume);
        }
        return mPlayer;
    }

    public void setDataSource(String url) throws IOException {
        mPrepared = false;
        getMediaPlayer().reset();
        getMediaPlayer().setDataSource(url);
    }

    public void setSurface(Surface surface) {
        getMediaPlayer().setSurface(surface);
    }

    public void prepareAsync() {
        getMediaPlayer().prepareAsync();
    }

    public void onPrepared() {
        mPrepared = true;
        if (mStartWhenPrepared) {
            mStartWhenPrepared = false;
            getMediaPlayer().start();
        }
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public void start() {
        if (mPrepared) {
            getMediaPlayer().start();
        } else {
            mStartWhenPrepared = true;
        }
    }

    public void pause() {
        mStartWhenPrepared = false;
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void stop() {
        mStartWhenPrepared = false;
        if (mPlayer != null) {
            mPlayer.reset();
        }
        mPrepared = false;
    }

    public void release() {
        mStartWhenPrepared = false;
        mPrepared = false;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void seekTo(int msec) {
        if (mPrepared) {
            mPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer != null && mPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    public int getVideoWidth() {
        return mPrepared ? mPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mPrepared ? mPlayer.getVideoHeight() : 0;
    }

    public void setVolume(float volume) {
        mVolume = volume;
        if (mPlayer != null) {
            mPlayer.setVolume(volume, volume);
        }
    }

    public float getVolume() {
        return mVolume;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        getMediaPlayer().setScreenOnWhilePlaying(screenOn);
    }

    public void setSpeed(float speed) {
        if (mPrepared && speed > 0) {
            PlaybackParams params = mPlayer.getPlaybackParams();
            mPlayer.setPlaybackParams((params != null ? params : new PlaybackParams()).setSpeed(speed));
        }
    }
}
