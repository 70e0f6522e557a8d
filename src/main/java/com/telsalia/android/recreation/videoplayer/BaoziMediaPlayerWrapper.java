/*
 * Wraps a library video player bound to a TextureView and adds prepared tracking, an ad-end gate
 * on starting, and extra error detail. The constructor builds a player attached to the view with
 * auto play off and an empty default listener. setMediaPlayerCallBackListener wraps the caller's
 * listener in a forwarding one that records prepared state, video size and orientation, and cache
 * errors, then appends the stored cache error to every forwarded onError message. Calls to start
 * do nothing until setAdEnd has run, and prepare clears isPrepared, which only the forwarding
 * listener's onPrepared sets again.
 */
package com.telsalia.android.recreation.videoplayer;

import android.view.TextureView;

import com.telsalia.ilife.libraryvideo.CrgtVideoPlayer;
import com.telsalia.ilife.libraryvideo.DefaultVideoPlayerListener;
import com.telsalia.ilife.libraryvideo.player.AbsMediaPlayer;
import com.telsalia.ilife.libraryvideo.player.CrgtVideoPlayerBuilder;
import com.telsalia.ilife.libraryvideo.player.VideoEncryptConfig;
import com.telsalia.ilife.xlog.CRGTLog;

public class BaoziMediaPlayerWrapper {

    public static final String TAG = "BaoziMediaPlayerWrapper";
    /**
     * Set true only by the forwarding listener's onPrepared and cleared by prepare, so it stays
     * false if no callback listener was ever registered.
     */
    public boolean isPrepared;
    /**
     * False by default, so both start methods return early until setAdEnd is called.
     */
    public boolean mIsAdPlayEnd;
    /**
     * True only when width is less than height; square or landscape video gives false.
     */
    public boolean isVerScreen;
    public CrgtVideoPlayer mPlayer;
    public AbsMediaPlayer.OnMediaPlayerCallBackListener mOnMediaPlayerCallBackListener;
    /**
     * Filled by onVideoCacheError and cleared only in the non-tag-2 branch of setVideoUrl.
     */
    public String mRealError;
    public int mRealErrorCode;

    public int videoSouceHeight = 0;
    public int videoSouceWidth = 0;
    public TextureView mTextureView;

    public BaoziMediaPlayerWrapper(TextureView textureView) {
        mTextureView = textureView;
        // Auto play is off, so playback begins only through one of the start methods.
        mPlayer = new CrgtVideoPlayerBuilder()
                .attachPlayView(mTextureView)
                .autoPlay(false)
                .createPlayer(mTextureView.getContext())
                .addPlayerListener(new DefaultVideoPlayerListener() {

                })
                .build();
    }

    public int getCurrentPlayState() {
        return mPlayer.getCurrentPlayState();
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    // 播放状态 6 表示出错
    public boolean isError() {
        return mPlayer.getCurrentPlayState() == 6;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public boolean mIsAdPlayEnd() {
        return mIsAdPlayEnd;
    }

    public void pause(boolean maskStop) {
        mPlayer.pause(maskStop);
    }

    public void prepare() {
        CRGTLog.e(TAG, "prepare");
        // Clearing the flag before reset and prepare makes isPrepared() report false until the
        // next onPrepared callback.
        isPrepared = false;
        resetMediaPlayer();
        mPlayer.prepare();
    }

    public void release() {
        mPlayer.release();
    }

    public void replay() {
        mPlayer.replay();
    }

    public void resetMediaPlayer() {
        mPlayer.reset();
    }

    public void seekTo(long time) {
        mPlayer.seekTo(time);
    }

    public void setAdEnd() {
        mIsAdPlayEnd = true;
    }

    public void setAdStart() {
        mIsAdPlayEnd = false;
    }

    public void setMediaPlayerCallBackListener(final AbsMediaPlayer.OnMediaPlayerCallBackListener onMediaPlayerCallBackListener) {
        // With a null player or listener nothing is registered and the earlier wrapper, if any,
        // stays in the field.
        if (mPlayer == null || onMediaPlayerCallBackListener == null) {
            return;
        }
        // Each call builds a new wrapper and passes it to addListener; the field keeps only the
        // latest one.
        mOnMediaPlayerCallBackListener = new AbsMediaPlayer.OnMediaPlayerCallBackListener() {
            @Override
            public void onBufferEnd() {
                onMediaPlayerCallBackListener.onBufferEnd();
            }

            @Override
            public void onBufferError() {
                onMediaPlayerCallBackListener.onBufferError();
            }

            @Override
            public void onBufferStart() {
                onMediaPlayerCallBackListener.onBufferStart();
            }

            @Override
            public void onBufferingUpdate(int percent) {
                onMediaPlayerCallBackListener.onBufferingUpdate(percent);
            }

            @Override
            public void onCompletion() {
                onMediaPlayerCallBackListener.onCompletion();
            }

            @Override
            public void onError(int what, int extra, String message) {
                // The suffix is plain concatenation: message "timeout" with stored error "io" and
                // code 3 becomes "timeout realError: io3", and with no cache error recorded it
                // becomes "timeout realError: null0".
                onMediaPlayerCallBackListener.onError(what, extra, message + " realError: " + mRealError + mRealErrorCode);
            }

            @Override
            public void onInfo(int what, int extra) {
                onMediaPlayerCallBackListener.onInfo(what, extra);
            }

            @Override
            public void onPrepared() {
                isPrepared = true;
                onMediaPlayerCallBackListener.onPrepared();
            }

            @Override
            public void onPullFlowError() {
                onMediaPlayerCallBackListener.onPullFlowError();
            }

            @Override
            public void onSeekComplete() {
                onMediaPlayerCallBackListener.onSeekComplete();
            }

            @Override
            public void onStartPrepare() {
                onMediaPlayerCallBackListener.onStartPrepare();
            }

            @Override
            public void onVideoCacheError(int what, String message) {
                // Not forwarded; the detail is only stored so the next onError can append it.
                mRealError = message;
                mRealErrorCode = what;
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                // For example 720 by 1280 gives true and 1920 by 1080 gives false.
                isVerScreen = width < height;
                videoSouceHeight = height;
                videoSouceWidth = width;
                onMediaPlayerCallBackListener.onVideoSizeChanged(width, height);
            }

            @Override
            public void onAllTimelinePrepared() {

            }

            @Override
            public void onPlayNext(int index) {
            }
        };
        mPlayer.addListener(mOnMediaPlayerCallBackListener);
    }

    public void setVideoUrl(String videoUrl, long keyReplayTimeMs, int videoTag) {
        if (videoTag == 2) {
            // 类型 2 的视频使用加密配置
            try {
                mPlayer.setVideoConfig(new VideoEncryptConfig(1));
                mPlayer.setVideoUrl(videoUrl);
            } catch (IllegalStateException e) {
                CRGTLog.i("CRGTVideoView", "init server error");
                if (null != mOnMediaPlayerCallBackListener) {
                    // Goes through the wrapper, so the message also gets the " realError: "
                    // suffix.
                    mOnMediaPlayerCallBackListener.onError(VideoPlayerConst.CustomVideoErrorCode.ERROR_INIT_SERVER_ERROR, VideoPlayerConst.CustomVideoErrorExtra.EXTRA_INIT_SERVER_ERROR, "init server error");
                }
            }
        } else {
            mPlayer.setVideoConfig(new VideoEncryptConfig(0));
            // Resets the stored cache error so that stale detail from an earlier video is not
            // appended to later errors.
            mRealError = null;
            mRealErrorCode = 0;
            mPlayer.setVideoUrl(videoUrl);
        }
    }

    public void start(boolean isForceAuto) {
        // setAdStart puts the gate back, so start calls return early again until the next
        // setAdEnd.
        if (!mIsAdPlayEnd) {
            return;
        }
        mPlayer.start(isForceAuto);
    }

    /**
     * Same as pause(false).
     */
    public void pause() {
        mPlayer.pause(false);
    }

    /**
     * Same ad-end gate as start(boolean), starting with false.
     */
    public void start() {
        if (!mIsAdPlayEnd) {
            return;
        }
        mPlayer.start(false);
    }

}
