/*
 * Wraps an AbsMediaPlayer back end, fans its callbacks out to a list of listeners, and tracks a
 * numeric play state. It also binds a TextureView's surface to the back end. The constructor
 * installs one proxy listener on the back end, which updates mCurrentPlayState and mHasPrepared
 * before forwarding each event. Calling prepare arms a 30-second main-thread timeout that reports
 * an error unless onPrepared or onError cancels it first. The states the code sets are 0 reset, 1
 * preparing, 3 playing, 4 paused, 5 completed, 6 error, 7 buffering while playing, 8 buffering
 * while paused and 9 paused by pause(true).
 */
package com.telsalia.ilife.libraryvideo.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.telsalia.ilife.libraryvideo.CrgtVideoPlayer;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrgtVideoPlayerImpl implements TextureView.SurfaceTextureListener, CrgtVideoPlayer {

    public static final String TAG = "CrgtVideoPlayerImpl";

    public TextureView mTextureView;
    public SurfaceTexture mSurfaceTexture;
    public Surface mSurface;
    /**
     * Set false by prepare and true by onPrepared, this flag decides whether onErrorOccur reports
     * onBufferError or onPullFlowError.
     */
    public boolean mHasPrepared;
    /**
     * The proxy registered with the back end stays null when the constructor gets a null listener,
     * and then no back-end event updates state here.
     */
    public AbsMediaPlayer.OnMediaPlayerCallBackListener mOnMediaPlayerCallBackListener;

    /**
     * Listeners are notified in insertion order, and duplicates are not filtered.
     */
    public List<AbsMediaPlayer.OnMediaPlayerCallBackListener> mListeners;

    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Routes a timeout through onErrorOccur, which resets the back end and marks state 6.
     */
    public Runnable mTimeExceedRunnable = () -> onErrorOccur(10010, 20010, "time exceed");

    public int mCurrentPlayState = 0;

    public AbsMediaPlayer mAbsBaoziMediaPlayer;



    /**
     * The null config passed on is replaced by a new VideoEncryptConfig in the full constructor.
     */
    public CrgtVideoPlayerImpl(AbsMediaPlayer absBaoziMediaPlayer, AbsMediaPlayer.OnMediaPlayerCallBackListener listener,
                               TextureView textureView, boolean autoPlay, boolean enableCache) {
        this(absBaoziMediaPlayer, listener, textureView, autoPlay, enableCache, null);
    }

    public CrgtVideoPlayerImpl(AbsMediaPlayer absBaoziMediaPlayer, AbsMediaPlayer.OnMediaPlayerCallBackListener listener,
                               TextureView textureView, boolean autoPlay, boolean enableCache, VideoEncryptConfig encryptConfig) {
        // The list must exist before initCallbackListener, which adds the given listener to it.
        mListeners = new ArrayList<>();
        mAbsBaoziMediaPlayer = absBaoziMediaPlayer;
        mAbsBaoziMediaPlayer.setAutoPlay(autoPlay);
        mAbsBaoziMediaPlayer.setEnableCache(enableCache);
        initCallbackListener(listener);
        if (textureView != null) {
            setTextureView(textureView);
        }
        // The constructor never hands a null config to the back end, but setVideoConfig later
        // passes its argument through as given.
        if (encryptConfig == null) {
            encryptConfig = new VideoEncryptConfig();
        }
        mAbsBaoziMediaPlayer.setLkConfig(encryptConfig);
    }

    /**
     * 统一自己代理播放器监听
     */
    private void initCallbackListener(AbsMediaPlayer.OnMediaPlayerCallBackListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
        // The proxy is only built when a listener is supplied, so the back end's own listener is
        // set at most once from here.
        if (mAbsBaoziMediaPlayer != null && listener != null) {
            mOnMediaPlayerCallBackListener = new AbsMediaPlayer.OnMediaPlayerCallBackListener() {
                @Override
                public void onStartPrepare() {
                    for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
                        listener.onStartPrepare();
                    }
                }

                @Override
                public void onPrepared() {
                    // Marks preparation done, treats the player as playing and cancels the pending
                    // timeout before listeners hear of it.
                    mHasPrepared = true;
                    mCurrentPlayState = 3;
                    mHandler.removeCallbacks(mTimeExceedRunnable);
                    for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
                        listener.onPrepared();
                    }
                }

                @Override
                public void onBufferStart() {
                    // Buffering keeps track of whether playback was paused: for example state 4
                    // becomes 8 and state 3 becomes 7, while any other state is left unchanged.
                    if (mCurrentPlayState == 4 || mCurrentPlayState == 8) {
                        mCurrentPlayState = 8;
                    } else if (mCurrentPlayState == 3 || mCurrentPlayState == 7) {
                        mCurrentPlayState = 7;
                    }
                    for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
                        listener.onBufferStart();
                    }
                }

                @Override
                public void onBufferEnd() {
                    // Ending a buffer returns 7 or 5 to playing (3) and 8 to paused (4).
                    if (mCurrentPlayState == 7 || mCurrentPlayState == 5) {
                        mCurrentPlayState = 3;
                    }
                    if (mCurrentPlayState == 8) {
                        mCurrentPlayState = 4;
                    }
                    for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
                        listener.onBufferEnd();
                    }
                }

                @Override
                public void onBufferError() {
                    for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
                        listener.onBufferError();
                    }
                }

                @Override
                public void onPullFlowError() {
                    for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
                        listener.onPullFlowError();
                    }
                }

                @Override
                public void onAllTimelinePrepared() {
                    for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
                        listener.onAllTimelinePrepared();
                    }
                }

                @Override
                public void onCompletion() {
                    // A repeated completion while already in state 5 is dropped, so listeners hear
                    // it once per playthrough.
                    if (mCurrentPlayState == 5) {
                        return;
                    }
                    mCurrentPlayState = 5;
                    for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
                        listener.onCompletion();
                    }
                }

                @Override
                public void onBufferingUpdate(int percent) {
                    for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
                        listener.onBufferingUpdate(percent);
                    }
                }

                @Override
                public void onSeekComplete() {
                    for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
                        listener.onSeekComplete();
                    }
                }

                @Override
                public void onError(int module, int errorCode, String errorMsg) {
                    // Cancelling the timeout first keeps it from raising a second error after this
                    // one.
                    mHandler.removeCallbacks(mTimeExceedRunnable);
                    onErrorOccur(module, errorCode, errorMsg);
                }

                @Override
                public void onInfo(int what, int extra) {
                    // Platform buffering codes are routed through this proxy's own buffer
                    // handlers, so state updates and listeners receive onBufferStart or
                    // onBufferEnd followed by onInfo.
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        onBufferStart();
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        onBufferEnd();
                    }
                    for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
                        listener.onInfo(what, extra);
                    }
                }

                @Override
                public void onVideoSizeChanged(int width, int height) {
                    for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
                        listener.onVideoSizeChanged(width, height);
                    }
                }

                @Override
                public void onVideoCacheError(int errorCode, String errorMsg) {
                    for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
                        listener.onVideoCacheError(errorCode, errorMsg);                }
                }

                @Override
                public void onPlayNext(int playIndex) {
                    for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
                        listener.onPlayNext(playIndex);
                    }
                }
            };
            mAbsBaoziMediaPlayer.setOnMediaPlayerCallBackListener(mOnMediaPlayerCallBackListener);
        }
    }

    /**
     * When a texture is already held, it is re-attached to the view instead of making a new
     * Surface, so the back end keeps drawing into the same surface; this relies on
     * onSurfaceTextureDestroyed returning false.
     */
    private void initSurface(SurfaceTexture surfaceTexture) {
        if (mSurfaceTexture != null) {
            mTextureView.setSurfaceTexture(mSurfaceTexture);
            return;
        }
        mSurfaceTexture = surfaceTexture;
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = new Surface(mSurfaceTexture);
        mAbsBaoziMediaPlayer.setSurface(mSurface);
    }

    private boolean isSourceReady() {
        return mAbsBaoziMediaPlayer.isSourceReady();
    }

    /**
     * 发生错误
     */
    private void onErrorOccur(int module, int errorCode, String errorMsg) {
        // The back end is reset first, then state 6 is set. For example, a timeout before
        // onPrepared gives onPullFlowError then onError(10010, 20010, "time exceed") to every
        // listener.
        mAbsBaoziMediaPlayer.reset();
        setCurrentPlayState(6);
        if (mHasPrepared) {
            for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
                listener.onBufferError();
            }
        } else {
            for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
                listener.onPullFlowError();
            }
        }
        for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
            listener.onError(module, errorCode, errorMsg);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        initSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Once a texture is held this returns false, so TextureView does not free it, and
        // release() frees it instead.
        return mSurfaceTexture == null;
    }

    @Override
    public void start(boolean continueFromPause) {
        // State 9 blocks starting unless continueFromPause is true; after pause(true),
        // start(false) does nothing and start(true) resumes.
        if (mCurrentPlayState != 9) {
            mAbsBaoziMediaPlayer.start();
            mCurrentPlayState = 3;
        } else if (continueFromPause) {
            mAbsBaoziMediaPlayer.start();
            mCurrentPlayState = 3;
        }
    }

    @Override
    public void pause(boolean clickPause) {
        // Once in state 9, a later pause(false) does not lower it to 4, and the back end is paused
        // in every case.
        if(mCurrentPlayState!=9){
            mCurrentPlayState = clickPause?9:4;
        }
        mAbsBaoziMediaPlayer.pause();
    }

    @Override
    public void replay() {
        mAbsBaoziMediaPlayer.replay();
        mCurrentPlayState = 3;
    }

    @Override
    public void retry() {
        // Neither the play state nor the timeout is touched here.
        mAbsBaoziMediaPlayer.retry();
    }

    @Override
    public void prepare() {
        // Returns silently when the back end reports its source not ready, and any earlier timeout
        // is removed so at most one is pending.
        if (!isSourceReady()) {
            return;
        }
        mHandler.removeCallbacks(mTimeExceedRunnable);
        mHandler.postDelayed(mTimeExceedRunnable, 30 * 1000);
        mHasPrepared = false;
        mCurrentPlayState = 1;
        // Listeners are told preparation started before the back end's prepare is called.
        for (AbsMediaPlayer.OnMediaPlayerCallBackListener listener : mListeners) {
            listener.onStartPrepare();
        }
        mAbsBaoziMediaPlayer.prepare();
    }

    @Override
    public void reset() {
        mCurrentPlayState = 0;
        mAbsBaoziMediaPlayer.reset();
    }

    @Override
    public void release() {
        mAbsBaoziMediaPlayer.release();
        // Passing null clears every pending runnable on this handler, including the timeout.
        mHandler.removeCallbacksAndMessages(null);
        if (mSurface != null) {
            mSurface.release();
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
    }

    @Override
    public void addListener(AbsMediaPlayer.OnMediaPlayerCallBackListener listener) {
        // No null check is made here, unlike the constructor path.
        mListeners.add(listener);
    }

    @Override
    public void mute(boolean isMute) {
        mAbsBaoziMediaPlayer.mute(isMute);
    }

    @Override
    public boolean isMute() {
        return mAbsBaoziMediaPlayer.isMute();
    }

    @Override
    public void setCustomHeaders(Map<String, String> mCustomHeaders) {
        mAbsBaoziMediaPlayer.setCustomHeaders(mCustomHeaders);
    }

    @Override
    public boolean isPlaying() {
        // This reads only the tracked state, so buffering (7 or 8) and click-pause (9) both count
        // as not playing.
        return mCurrentPlayState == 3;
    }

    @Override
    public void seekTo(long playTimeInMillion) {
        mAbsBaoziMediaPlayer.seekTo(playTimeInMillion);
    }

    @Override
    public long getCurrentPosition() {
        return mAbsBaoziMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mAbsBaoziMediaPlayer.getDuration();
    }

    @Override
    public long getVideoCachedDuration() {
        return mAbsBaoziMediaPlayer.getVideoCachedDuration();
    }

    @Override
    public long getVideoCachedBytes() {
        return mAbsBaoziMediaPlayer.getVideoCachedBytes();
    }

    @Override
    public Player getPlayer() {
        return mAbsBaoziMediaPlayer.getPlayer();
    }

    @Override
    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    @Override
    public void setTextureView(TextureView textureView) {
        mTextureView = textureView;
        mTextureView.setSurfaceTextureListener(this);
    }

    @Override
    public void setVideoConfig(VideoEncryptConfig config) {
        mAbsBaoziMediaPlayer.setLkConfig(config);
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        mAbsBaoziMediaPlayer.setVideoUrl(videoUrl);
    }

    @Override
    public void setVideoUrls(String[] videoUrls) {
        // Null or empty input is ignored. A single element goes through setVideoUrl, for example
        // {"a"} becomes setVideoUrl("a"), and two or more go to setVideoUrls.
        if(videoUrls==null||videoUrls.length==0){
            return;
        }
        if(videoUrls.length>1 ){
            mAbsBaoziMediaPlayer.setVideoUrls(videoUrls);
        }else {
            mAbsBaoziMediaPlayer.setVideoUrl(videoUrls[0]);
        }
    }
    /**
     * Any integer is accepted as given, with no check against the states used elsewhere.
     */
    public void setCurrentPlayState(int currentPlayState) {
        this.mCurrentPlayState = currentPlayState;
    }


}
