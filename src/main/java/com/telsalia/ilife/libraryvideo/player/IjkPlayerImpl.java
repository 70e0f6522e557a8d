/*
 * Wraps an IjkMediaPlayer behind the AbsMediaPlayer interface. The native player is built once in
 * the constructor, and its error, completion, info, prepared and size events are relayed to a
 * single callback listener. Buffering percentages pass through progressRunnable on a main-thread
 * handler, which re-posts itself every 500 ms while buffering is flagged and the percent is above
 * zero. isPreparing, set by prepare(), lets onPrepared tell a first preparation from a later one.
 * After release() mPlayer is null, and the null-checked controls do nothing.
 */
package com.telsalia.ilife.libraryvideo.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.telsalia.ilife.libraryvideo.lk.LkVideoDecrypt;
import com.google.android.exoplayer2.Player;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerImpl extends AbsMediaPlayer {
    public static final String TAG = "IjkPlayerImpl";

    public final Context context;

    /**
     * Bound to the main looper, so progressRunnable, and through it the listener's buffering
     * updates, always run on the main thread.
     */
    public final Handler handler;

    public IjkMediaPlayer mPlayer;

    /**
     * Set by prepare() and cleared by the next onPrepared, so only that preparation is reported as
     * onPrepared.
     */
    public boolean isPreparing;
    public boolean mIsBuffering; // 是否处于缓冲中

    /**
     * Kept so it can be attached again after setVideoUrl resets the player for a new URL.
     */
    public Surface mSurface;
    public OnMediaPlayerCallBackListener mOnMediaPlayerCallBackListener = null;

    /**
     * Null until the first accepted URL; once set, every later setVideoUrl resets the player
     * before loading.
     */
    public String mVideoUrl;

    public IjkPlayerImpl(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        // The player is built before any listener can be set, so each callback checks the listener
        // for null on every event.
        init();
    }

    private void init() {
        mPlayer = new IjkMediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        setOptions();
        mPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                // Records the latest percent and posts progressRunnable, which passes it on to
                // listeners.
                bufferedPercent = percent;
                handler.post(progressRunnable);
            }
        });
        initListener();
    }

    private void setOptions() {
    }

    // 缓存区域百分比
    public int bufferedPercent;

    private void initListener() {
        // Returns true only when a listener took the error. The first argument passed on is always
        // 0, and the player's what code goes second.
        mPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (mOnMediaPlayerCallBackListener != null) {
                    mOnMediaPlayerCallBackListener.onError(0, what, "errorString");
                    return true;
                }
                return false;
            }
        });
        mPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (mOnMediaPlayerCallBackListener != null) {
                    mOnMediaPlayerCallBackListener.onCompletion();
                }
            }
        });
        // Always returns true whether or not a listener exists. The flag is updated before
        // forwarding, so the listener already sees the new buffering state.
        mPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                // The buffering flag follows the player's buffering start and end.
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mIsBuffering = true;
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mIsBuffering = false;
                }
                if (mOnMediaPlayerCallBackListener != null) {
                    mOnMediaPlayerCallBackListener.onInfo(what, extra);
                }
                return true;
            }
        });
        // Example: prepare() sets isPreparing, so the next onPrepared clears it and reports
        // onPrepared. A later onPrepared, such as one after retry(), reports onBufferEnd only if
        // mIsBuffering is set, and otherwise reports nothing. The buffering flag is cleared in
        // every case.
        mPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                if (isPreparing) {
                    isPreparing = false;
                    if(mOnMediaPlayerCallBackListener!=null){
                        mOnMediaPlayerCallBackListener.onPrepared();
                    }
                } else if (mOnMediaPlayerCallBackListener != null && mIsBuffering) {
                    mOnMediaPlayerCallBackListener.onBufferEnd();
                }
                mIsBuffering = false;
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
                // Sizes with a zero width or height are dropped, so listeners only get non-zero
                // dimensions.
                if (width != 0 && height != 0) {
                    if (mOnMediaPlayerCallBackListener != null) {
                        mOnMediaPlayerCallBackListener.onVideoSizeChanged(width, height);
                    }
                }
            }
        });
        mPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                // do nothing here;
            }
        });
    }

    @Override
    public void setOnMediaPlayerCallBackListener(OnMediaPlayerCallBackListener listener) {
        // A null argument is ignored and the current listener stays, so this method cannot clear
        // it.
        if (listener != null) {
            mOnMediaPlayerCallBackListener = listener;
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // The surface is stored only while a player exists, so a call after release() keeps the
        // old value.
        if (surface != null) {
            if (mPlayer != null) {
                mSurface = surface;
                mPlayer.setSurface(mSurface);
            }
        }
    }

    @Override
    public void setVideoUrl(String url) {
        // Null or empty URLs return at once and leave the current source unchanged.
        if (url == null || url.length() == 0) {
            return;
        }
        setOptions();
        try {
            // On a URL switch the player is reset. Any saved surface is then set again on the
            // reset player.
            if (mVideoUrl != null) {
                // 切换url的时候先重置
                mPlayer.reset();
                if (mSurface != null) {
                    mPlayer.setSurface(mSurface);
                }
            }
            // Stored before setDataSource, so even if loading fails the next call still takes the
            // reset path.
            mVideoUrl = url;
            mPlayer.setDataSource(mVideoUrl);
        } catch (IOException | NullPointerException e) {
            // 数据源设置失败时忽略
        }
    }

    @Override
    public void setVideoUrls(String[] urls) {

    }

    @Override
    public void prepare() {
        // The flag is set even when no player exists, which makes the next onPrepared count as the
        // first one.
        isPreparing = true;
        if (isSourceReady()) {
            if (mPlayer != null) {
                mPlayer.prepareAsync();
            }
        }
    }


    @Override
    public void retry() {
        if (mPlayer != null) {
            mPlayer.prepareAsync();
        }
    }

    @Override
    public void replay() {
        if (mPlayer != null) {
            mPlayer.seekTo(0);
            mPlayer.start();
        } else {
            prepare();
        }
    }

    @Override
    public void stop() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.stop();
    }

    @Override
    public void reset() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.reset();
        setOptions();

    }

    @Override
    public void release() {
        if (mPlayer == null) {
            return;
        }
        // Clearing mPlayer turns the null-checked methods into no-ops. Removing queued
        // progressRunnable posts stops buffering reports after release.
        mPlayer.release();
        mPlayer = null;
        handler.removeCallbacks(progressRunnable);
        // LkVideoDecrypt is released only when the inherited config marks the video as
        // Lk-encrypted.
        if (mLkConfig != null && mLkConfig.isLkVideo()) {
            LkVideoDecrypt.release();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration(int position) {
        return mPlayer.getDuration();
    }

    @Override
    public long getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public void seekTo(long time) {
        if (mPlayer == null) {
            return;
        }
        mPlayer.seekTo(time);
    }

    @Override
    public boolean isSourceReady() {
        return true;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        super.setAutoPlay(autoPlay);
    }

    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // handler  定时会使用
            handler.removeCallbacks(progressRunnable);
            // The percent is read once, so the report and the re-post check use the same value.
            int currentPercentage = bufferedPercent;
            if (mOnMediaPlayerCallBackListener != null) {
                mOnMediaPlayerCallBackListener.onBufferingUpdate(currentPercentage);
            }
            // 缓冲中则继续定时刷新进度
            if (mIsBuffering && currentPercentage > 0) {

                // Example: while buffering at 40 percent it reports again after 500 ms. Once
                // BUFFERING_END clears mIsBuffering, or the percent is 0, the chain stops after
                // the current report.
                handler.postDelayed(progressRunnable, 500);
            }
        }
    };

    @Override
    public void pause() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.pause();
    }


    @Override
    public void start() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.start();
    }


    @Override
    public void mute(boolean yes) {
        if (mPlayer == null) {
            return;
        }
        // A call with the state already in effect returns before the base class or the volume is
        // touched.
        if (yes == isMute()) {
            return;
        }
        super.mute(yes);
        if (yes) {
            // Muting sets both channels to 0, and unmuting sets them to full volume 1.0, not to
            // any earlier level.
            mPlayer.setVolume(0f, 0f);
        } else {
            mPlayer.setVolume(1.0f, 1.0f);
        }
    }

    @Override
    public long getVideoCachedDuration() {
        // Both cache getters read straight from the native player and need a player that has not
        // been released.
        return mPlayer. getVideoCachedDuration();
    }

    @Override
    public long getVideoCachedBytes() {
        return mPlayer. getVideoCachedBytes();
    }

    @Override
    public Player getPlayer() {
        return null;
    }
}
