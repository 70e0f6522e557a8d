// Stand-in for mPaaS multimedia SightVideoPlayView (vendor video engine, not served here): plays the params' video id (a URL or file path) with android.media.MediaPlayer; ids of the vendor's media store can't be played and report an error.
package com.alipay.android.phone.mobilecommon.multimedia.widget;

import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.alipay.android.phone.mobilecommon.multimedia.video.data.VideoPlayParams;

public class SightVideoPlayView extends FrameLayout {
    public interface OnCompletionListener { void onCompletion(Bundle extra); }
    public interface OnInfoListener { boolean onInfo(int info, Bundle extra); }
    public interface OnPlayErrorListener { void onError(int what, String msg); }
    public interface OnPreparedListener { void onPrepared(Bundle extra); }
    public interface OnProgressUpdateListener { void onProgressUpdate(long position); }
    public interface OnSeekCompleteListener { void onSeekComplete(Bundle extra); }
    public interface OnVideoSizeChangedListener { void onVideoSizeChanged(int width, int height, Bundle extra); }

    private VideoPlayParams mParams;
    private OnCompletionListener mCompletionListener;
    private OnInfoListener mInfoListener;
    private OnPlayErrorListener mErrorListener;
    private OnPreparedListener mPreparedListener;
    private OnProgressUpdateListener mProgressListener;
    private OnSeekCompleteListener mSeekListener;
    private OnVideoSizeChangedListener mSizeListener;
    private boolean mMute;
    private boolean mLooping;
    private int mRotation;
    private long mPosition;

    public SightVideoPlayView(Context context, VideoPlayParams params) {
        super(context);
        mParams = params;
    }

    public void setVideoParams(VideoPlayParams params) { mParams = params; }
    public void setOnCompletionListener(OnCompletionListener l) { mCompletionListener = l; }
    public void setOnInfoListener(OnInfoListener l) { mInfoListener = l; }
    public void setOnErrorListener(OnPlayErrorListener l) { mErrorListener = l; }
    public void setOnPreparedListener(OnPreparedListener l) { mPreparedListener = l; }
    public void setOnProgressUpateListener(OnProgressUpdateListener l) { mProgressListener = l; }
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { mSeekListener = l; }
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { mSizeListener = l; }
    public void setMute(boolean mute) { mMute = mute; }
    public void setLooping(boolean looping) { mLooping = looping; }
    public void setVideoRotation(int rotation) { mRotation = rotation; }
    public void setCenterCropped() { }
    public void setAutoFitCenter(boolean fit) { }

    public long getCurrentPosition() { return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : mPosition; }
    public long getDuration() { return mPlayer != null && mPrepared ? mPlayer.getDuration() : 0; }

    public Point getTouchPoint(int x, int y) { return new Point(x, y); }

    public void start() { start(0); }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private boolean mPrepared;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
                mPosition = mPlayer.getCurrentPosition();
                if (mProgressListener != null) {
                    mProgressListener.onProgressUpdate(mPosition);
                }
            }
            mMain.postDelayed(this, mParams != null && mParams.mProgressInterval instanceof Integer
                    ? (Integer) mParams.mProgressInterval : 500);
        }
    };

    private String source() {
        Object id = mParams == null ? null : mParams.mVideoId;
        String src = id == null ? "" : String.valueOf(id);
        return src.startsWith("file://") ? src.substring(7) : src;
    }

    /** Opens the video and plays it from startPos (ms) once prepared. */
    public void start(final int startPos) {
        stop();
        mPosition = startPos;
        String src = source();
        if (!(src.startsWith("http") || src.startsWith("rtmp") || src.startsWith("/"))) {
            if (mErrorListener != null) {
                mErrorListener.onError(-1, "video id can't be played here: " + src);
            }
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        try {
            if (mParams != null && mParams.mHeader != null && src.startsWith("http")) {
                player.setDataSource(getContext(), android.net.Uri.parse(src), mParams.mHeader);
            } else {
                player.setDataSource(src);
            }
        } catch (Exception e) {
            mPlayer = null;
            player.release();
            if (mErrorListener != null) {
                mErrorListener.onError(-1, String.valueOf(e.getMessage()));
            }
            return;
        }
        player.setLooping(mLooping);
        player.setOnPreparedListener(mp -> {
            mPrepared = true;
            float volume = mMute ? 0f : 1f;
            mp.setVolume(volume, volume);
            if (mPreparedListener != null) {
                Bundle info = new Bundle();
                info.putLong("duration", mp.getDuration());
                mPreparedListener.onPrepared(info);
            }
            if (startPos > 0) {
                mp.seekTo(startPos);
            }
            mp.start();
            if (mInfoListener != null) {
                mInfoListener.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, new Bundle());
            }
            mMain.removeCallbacks(mProgressTask);
            mMain.post(mProgressTask);
        });
        player.setOnInfoListener((mp, what, extra) -> mInfoListener != null && mInfoListener.onInfo(what, new Bundle()));
        player.setOnVideoSizeChangedListener((mp, w, h) -> {
            if (mSizeListener != null) {
                mSizeListener.onVideoSizeChanged(w, h, new Bundle());
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (mSeekListener != null) {
                mSeekListener.onSeekComplete(new Bundle());
            }
        });
        player.setOnCompletionListener(mp -> {
            mMain.removeCallbacks(mProgressTask);
            if (mCompletionListener != null) {
                mCompletionListener.onCompletion(new Bundle());
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            mMain.removeCallbacks(mProgressTask);
            if (mErrorListener != null) {
                mErrorListener.onError(what, "player error " + extra);
            }
            return true;
        });
        player.prepareAsync();
    }

    public void seekTo(long pos) {
        mPosition = pos;
        if (mPlayer != null && mPrepared) {
            mPlayer.seekTo((int) pos);
        } else if (mSeekListener != null) {
            mSeekListener.onSeekComplete(new Bundle());
        }
    }

    public void pause() {
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void resume() {
        if (mPlayer != null && mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public void stop() {
        mMain.removeCallbacks(mProgressTask);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        mPosition = 0;
    }
}
