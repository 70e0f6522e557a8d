/*
 * Wraps Android's MediaPlayer behind the AbsMediaPlayer interface. The class itself is registered
 * as every MediaPlayer listener and forwards each event to the inherited callback listener.
 * prepare() creates the player lazily, then resets it and reloads listeners, surface and URL on
 * each call. setSurface and setVideoUrls only store values, so they must come before prepare().
 * After release() the player is null, and the other controls do nothing until prepare() builds a
 * new one.
 */
package com.telsalia.ilife.libraryvideo.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;

import com.google.android.exoplayer2.Player;

import java.io.IOException;

public class OriginalMediaPlayer extends AbsMediaPlayer implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Null until the first prepare() and again after release().
     */
    public MediaPlayer mMediaPlayer;
    /**
     * Read only in prepare(), so a surface set later does not reach a player that is already
     * prepared.
     */
    public Surface mSurface;

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    @Override
    public void setVideoUrls(String[] urls) {
        // Only the first URL is kept; a null or empty array leaves the previous URL in place.
        if (urls!=null && urls.length>0) {
            mVideoUrl = urls[0];
        }
    }

    @Override
    public void prepare() {
        try {
            if (null == mMediaPlayer) {
                mMediaPlayer = new MediaPlayer();
            }
            // A playing player is stopped before reset, which returns it to the idle state so a
            // new data source can be set.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            // With no surface, or below with no URL, it returns after setup. The player stays idle
            // with no source, and the listener gets no report.
            if (mSurface == null) {
                return;
            }
            mMediaPlayer.setSurface(mSurface);
            if (!isSourceReady()) {
                return;
            }
            mMediaPlayer.setDataSource(getVideoUrl());
            // Preparation runs asynchronously, and the result arrives later through onPrepared or
            // onError.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // The failure is logged and reported to the listener as an I/O error.
            e.printStackTrace();
            if (mOnMediaPlayerCallBackListener != null) {
                mOnMediaPlayerCallBackListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN,
                        MediaPlayer.MEDIA_ERROR_IO, String.valueOf(e.getMessage()));
            }
        }
    }

    @Override
    public void retry() {

    }

    @Override
    public void replay() {
        // With a live player it rewinds to 0 and starts. Otherwise prepare() builds and loads a
        // new one.
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
        } else {
            prepare();
        }
    }

    @Override
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    @Override
    public void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    @Override
    public void release() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration(int position) {
        return getDuration();
    }

    @Override
    public long getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void seekTo(long time) {
        if (mMediaPlayer != null) {
            // MediaPlayer.seekTo takes int milliseconds, so the long is cast, and values above
            // Integer.MAX_VALUE (about 24.8 days) wrap.
            mMediaPlayer.seekTo((int) time);
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // When autoplay is off, a player that is already playing is paused right after preparing.
        if (!isAutoPlay() && mp.isPlaying()) {
            mp.pause();
        }
        if (mOnMediaPlayerCallBackListener != null) {
            mOnMediaPlayerCallBackListener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mOnMediaPlayerCallBackListener != null) {
            mOnMediaPlayerCallBackListener.onCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mOnMediaPlayerCallBackListener != null) {
            mOnMediaPlayerCallBackListener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mOnMediaPlayerCallBackListener != null) {
            mOnMediaPlayerCallBackListener.onSeekComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mOnMediaPlayerCallBackListener != null) {
            mOnMediaPlayerCallBackListener.onError(what, extra, "");
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mOnMediaPlayerCallBackListener != null) {
            mOnMediaPlayerCallBackListener.onInfo(what, extra);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mOnMediaPlayerCallBackListener != null) {
            mOnMediaPlayerCallBackListener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public boolean isSourceReady() {
        // True only for a non-null, non-empty URL; prepare() checks it after the surface check.
        return !TextUtils.isEmpty(mVideoUrl);
    }

    @Override
    public void mute(boolean yes) {
        // The base class records the mute state even when no player exists, but the volume is only
        // applied to an existing player.
        super.mute(yes);
        if (mMediaPlayer != null) {
            if (yes) {
                mMediaPlayer.setVolume(0f, 0f);
            } else {
                mMediaPlayer.setVolume(1.0f, 1.0f);
            }
        }

    }

    @Override
    public long getVideoCachedDuration() {
        return 0;
    }

    @Override
    public long getVideoCachedBytes() {
        return 0;
    }

    @Override
    public Player getPlayer() {
        return null;
    }
}
