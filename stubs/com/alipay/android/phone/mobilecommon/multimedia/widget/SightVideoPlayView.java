// Stand-in for mPaaS multimedia SightVideoPlayView (vendor video engine, not served here): an empty frame with no decoder; start reports an error.
package com.alipay.android.phone.mobilecommon.multimedia.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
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

    public long getCurrentPosition() { return mPosition; }
    public long getDuration() { return 0; }

    public Point getTouchPoint(int x, int y) { return new Point(x, y); }

    public void start() { start(0); }

    /** No decoder is available here, so playback fails at once. */
    public void start(int startPos) {
        mPosition = startPos;
        if (mErrorListener != null) {
            mErrorListener.onError(-1, "video engine not available");
        }
    }

    public void seekTo(long pos) {
        mPosition = pos;
        if (mSeekListener != null) {
            mSeekListener.onSeekComplete(new Bundle());
        }
    }

    public void pause() { }
    public void resume() { }
    public void stop() { mPosition = 0; }
}
