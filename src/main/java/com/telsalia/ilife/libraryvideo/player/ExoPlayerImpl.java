/*
 * Wraps one SimpleExoPlayer behind the AbsMediaPlayer contract. Callers first give one or more
 * URLs through setVideoUrl or setVideoUrls, which size the period arrays, and then call prepare.
 * prepare builds one media source per URL, joining them when there are several, and picks the data
 * path from the LK and encryption config: plain HTTP, a decrypting factory or a caching proxy.
 * Player callbacks become listener events: prepared, buffering, completion, errors and item
 * changes. Timeline updates fill in each item's duration so getDuration can add them up. After
 * release the player is null, and most methods then return early.
 */
package com.telsalia.ilife.libraryvideo.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.telsalia.ilife.libraryvideo.lk.LKDataSourceFactory;
import com.telsalia.ilife.libraryvideo.lk.LkVideoDecrypt;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.lk.ProxyManager;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Timeline.Period;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.File;

public class ExoPlayerImpl extends AbsMediaPlayer {

    public static final String TAG = "ExoPlayerImpl";
    /**
     * Indexed by ExoPlayer's playback state constants, STATE_IDLE (1) through STATE_ENDED (4), so
     * slot 0 is only a placeholder.
     */
    public static final String[] sStateName = { "NOP", "STATE_IDLE", "STATE_BUFFERING", "STATE_READY", "STATE_ENDED" };

    public final Context context;
    public final Handler handler;
    public SimpleExoPlayer mPlayer;
    public MediaSource mMediaSource;
    public String[] mVideoUrls;
    /**
     * prepare sets this and the first STATE_READY clears it. That is how the first ready state is
     * reported as onPrepared and later ones as onBufferEnd.
     */
    public boolean isPreparing;
    /**
     * True from STATE_BUFFERING until the next STATE_READY. It decides whether READY reports
     * onBufferEnd and whether progressRunnable schedules itself again.
     */
    public boolean mIsBuffering;
    public Surface mSurface;
    /**
     * Written by mCacheListener when the caching proxy reports an error, together with
     * mVideoCacheErrorCode.
     */
    public String mVideoCacheError;
    public int mVideoCacheErrorCode;

    /**
     * Index of the item playing within the joined source. prepare and replay reset it to 0, and
     * automatic transitions update it.
     */
    public int mCurrentPlayIndex = 0;

    /**
     * Both arrays hold one entry per URL. mTempPeriods are scratch objects that timeline.getPeriod
     * fills in. An mRealPeriods slot takes that object only once its duration is positive, and
     * mValidPeriodCount counts those slots.
     */
    public Period[] mTempPeriods;
    public Period[] mRealPeriods;
    public int mValidPeriodCount = 0;

    /**
     * Saved by mute(true) before the volume is set to zero, so mute(false) can restore it.
     */
    public float volume;

    /**
     * Registered with the caching proxy only on the LK cache path, and used only to record the
     * last cache error.
     */
    private final CacheListener mCacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File file, String url, int percentsAvailable) {
        }

        @Override
        public void onCacheError(int i, String s) {
            mVideoCacheErrorCode = i;
            mVideoCacheError = s;
        }
    };

    /**
     * Lets onTimelineChanged stop its work once every URL has a positive duration. It needs
     * mVideoUrls to be set, and prepare only runs after that.
     */
    private boolean alreadyGetAllPeriods() {
        return mValidPeriodCount >= mVideoUrls.length;
    }

    /**
     * The handler runs on the main looper and is used only to schedule progressRunnable.
     */
    public ExoPlayerImpl(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        init();
    }

    /**
     * Runs once per instance. Adaptive track selection and the base class's autoplay flag are
     * applied here, and later changes go through setAutoPlay.
     */
    private void init() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        mPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
        mPlayer.setPlayWhenReady(isAutoPlay());
        mPlayer.addVideoListener(new VideoListener() {

            @Override
            public void onRenderedFirstFrame() {
            }

            @Override
            public void onVideoSizeChanged(int i1, int i2, int i3, float v) {
                // A zero width or height is a size that is not yet known, so it is not passed on.
                if (i1 == 0 || i2 == 0) {
                    return;
                }

                if (mOnMediaPlayerCallBackListener != null) {
                    mOnMediaPlayerCallBackListener.onVideoSizeChanged(i1, i2);
                }
            }
        });
        mPlayer.addListener(new Player.EventListener() {
            @Override
            public void onShuffleModeEnabledChanged(boolean b) {
            }

            @Override
            public void onLoadingChanged(boolean b) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object o, int i) {
                // Once all durations are known, later timeline changes (for example during
                // playback) are ignored.
                if (alreadyGetAllPeriods()) {
                    return;
                }

                int periodCount = timeline.getPeriodCount();

                //合并流的处理
                try {
                    // Joined URLs are handled here. A timeline whose period count differs from the
                    // URL count is skipped, and the code waits for a later change.
                    if ((mMediaSource != null) && (mMediaSource instanceof ConcatenatingMediaSource)) {
                        if (periodCount != mTempPeriods.length) {
                            return;
                        }

                        // Slots that already have a positive duration are skipped, so each is
                        // counted only once. With 3 URLs, if the first timeline yields 10000,
                        // unknown and 5000 ms, the count becomes 2. A later change fills the
                        // middle slot, the count reaches 3, and onAllTimelinePrepared fires. Every
                        // later slot then hits continue, so the event fires once per prepare.
                        for (int j = 0; j < mTempPeriods.length; ++j) {
                            if (mRealPeriods[j].getDurationMs() > 0) {
                                continue;
                            }

                            Period period = timeline.getPeriod(j, mTempPeriods[j]);
                            long durationMs = period.getDurationMs();
                            if (durationMs > 0) {
                                mRealPeriods[j] = mTempPeriods[j];

                                mValidPeriodCount++;
                            }

                            if (mValidPeriodCount >= mTempPeriods.length) {
                                if (mOnMediaPlayerCallBackListener != null) {
                                    mOnMediaPlayerCallBackListener.onAllTimelinePrepared();
                                }
                            }
                        }
                    } else { //单视频的处理
                        // With a single URL only period 0 exists. The first positive duration
                        // completes the count, and alreadyGetAllPeriods then skips later
                        // timelines.
                        Period period = timeline.getPeriod(0, mTempPeriods[0]);
                        long durationMs = period.getDurationMs();
                        if (durationMs > 0) {
                            mRealPeriods[0] = mTempPeriods[0];
                            mValidPeriodCount++;

                            mOnMediaPlayerCallBackListener.onAllTimelinePrepared();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // STATE_IDLE is not handled, so stop, reset and errors send no state event through
                // this switch.
                switch (playbackState) {
                    case Player.STATE_READY:
                        if (isPreparing) {
                            isPreparing = false;
                            if (mOnMediaPlayerCallBackListener != null) {
                                mOnMediaPlayerCallBackListener.onPrepared();
                            }
                        } else {
                            // A READY that was not preceded by BUFFERING (such as a seek inside
                            // already buffered data) sends no onBufferEnd.
                            if (mOnMediaPlayerCallBackListener != null && mIsBuffering) {
                                mOnMediaPlayerCallBackListener.onBufferEnd();
                            }
                        }
                        mIsBuffering = false;
                        break;
                    case Player.STATE_BUFFERING:
                        mIsBuffering = true;
                        // Starts polling the buffered percentage 500 ms later. progressRunnable
                        // keeps going on its own while buffering continues.
                        handler.postDelayed(progressRunnable, 500);
                        if (mOnMediaPlayerCallBackListener != null) {
                            mOnMediaPlayerCallBackListener.onBufferStart();
                        }
                        break;
                    case Player.STATE_ENDED:
                        if (mOnMediaPlayerCallBackListener != null) {
                            mOnMediaPlayerCallBackListener.onCompletion();
                        }
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int i) {
            }

            // Playback moved into another concatenated item, so the current window index is stored
            // and reported.
            @Override
            public void onPositionDiscontinuity(int reason) {
                // Only automatic moves into the next joined item are reported. Seeks and other
                // jumps do not change mCurrentPlayIndex.
                if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                    mCurrentPlayIndex = getWindowIndex();

                    if (mOnMediaPlayerCallBackListener != null) {
                        mOnMediaPlayerCallBackListener.onPlayNext(mCurrentPlayIndex);
                    }
                }
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                if (mOnMediaPlayerCallBackListener != null) {
                    String errorDetails = error.toString();
                    // If the nested exception has no cause, calling toString on null throws
                    // NullPointerException. The empty catch swallows it, and errorDetails keeps
                    // just the error's own text.
                    try {
                        switch (error.type) {
                            case ExoPlaybackException.TYPE_RENDERER:
                                errorDetails += ("  cause : " + error.getRendererException().getCause().toString());
                                break;
                            case ExoPlaybackException.TYPE_SOURCE:
                                errorDetails += ("  cause : " + error.getSourceException().getCause().toString());
                                break;
                            case ExoPlaybackException.TYPE_UNEXPECTED:
                                errorDetails += ("  cause : " + error.getUnexpectedException().getCause().toString());
                                break;
                        }
                    } catch (Exception e) {
                    }

                    // error.type is passed as the second argument, and the text with any appended
                    // cause as the third.
                    mOnMediaPlayerCallBackListener.onError(0, error.type, errorDetails);
                }
            }

            @Override
            public void onSeekProcessed() {
            }
        });
    }

    /**
     * Fresh Period objects are not filled by a timeline, so each item counts as unknown until
     * onTimelineChanged stores a positive duration.
     */
    private void initPeriods() {
        for (int i = 0; i < mTempPeriods.length; i++) {
            mTempPeriods[i] = new Period();
            mRealPeriods[i] = new Period();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getCurrentPosition();
    }

    /**
     * Once URLs are set, this is the sum of the per-item durations rather than the player's own
     * value. For example, items of 10000 and 5000 ms give 15000.
     */
    @Override
    public long getDuration() {
        if (mPlayer == null) {
            return 0;
        }
        if (mRealPeriods == null) {
            return mPlayer.getDuration();
        } else {
            long totalDuration = 0;
            for (Period period : mRealPeriods) {
                totalDuration += period.getDurationMs();
            }

            return totalDuration;
        }
    }

    /**
     * Returns 0 for a bad index, for no URLs, or for an item whose duration is not yet known.
     */
    @Override
    public long getDuration(int index) {
        if ((mRealPeriods != null) && (index >= 0) && (index < mRealPeriods.length) && (mRealPeriods[index].getDurationMs() > 0)) {
            return mRealPeriods[index].getDurationMs();
        }

        return 0;
    }

    @Override
    public Player getPlayer() {
        return mPlayer;
    }

    /**
     * getVideoFormat gives null when no video track is selected. The resulting exception is
     * caught, and null is returned.
     */
    public String getVideoMimeType() {
        try {
            return mPlayer.getVideoFormat().sampleMimeType;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean isSourceReady() {
        return mVideoUrls != null && mVideoUrls.length > 0;
    }

    @Override
    public void mute(boolean mute) {
        if (mPlayer == null) {
            return;
        }
        // Repeating the current state does nothing. Without this check, a second mute(true) would
        // save the volume 0.0 and unmuting would stay silent.
        if (mute == isMute()) {
            return;
        }
        super.mute(mute);
        if (mute) {
            volume = mPlayer.getVolume();
            mPlayer.setVolume(0.0f);
        } else {
            mPlayer.setVolume(volume);
        }
    }

    @Override
    public void pause() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.setPlayWhenReady(false);
    }

    @Override
    public void prepare() {
        // The flag is set before any checks, so the next STATE_READY reports onPrepared even if
        // this call returns without a source.
        isPreparing = true;
        // The counter and the period contents are reset here. The period arrays are created by
        // setVideoUrl or setVideoUrls.
        mValidPeriodCount = 0;
        mCurrentPlayIndex = 0;
        // The arrays are null until a URL setter has run.
        if (mTempPeriods != null) {
            initPeriods();
        }

        // Nothing is built without URLs or after release. Only the flags and counters above change
        // then.
        if (isSourceReady() && mPlayer != null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // Default connect and read timeouts are passed, and true allows redirects between http
            // and https.
            DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(
                    Util.getUserAgent(context, "com.telsalia.android.video"), bandwidthMeter,
                    DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                    DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
                    true);

            // Custom headers become default request properties on every request from this HTTP
            // factory. That includes requests made through the LK factory, which wraps it.
            if (getCustomHeaders() != null && getCustomHeaders().size() > 0) {
                httpDataSourceFactory.getDefaultRequestProperties().set(getCustomHeaders());
            }

            DataSource.Factory dataSourceFactory = httpDataSourceFactory;
            if (mLkConfig.isLkVideo()) {
                //直接DataSource 获取分片数据
                if (!VideoEncryptConfig.decryptUseCache()) {
                    // Releasing and then re-initialising the native decryptor gives each prepare
                    // fresh decryption state before the LK factory reads segments.
                    LkVideoDecrypt.release();
                    LkVideoDecrypt.nativeInit();
                    dataSourceFactory = new LKDataSourceFactory(context, bandwidthMeter, httpDataSourceFactory);
                }
            }

            MediaSource[] mediaSources = new MediaSource[mVideoUrls.length];
            // In cache mode, URLs are rewritten to the local proxy, and decryption is left to that
            // path rather than to the data source.
            if (mLkConfig.isLkVideo() && VideoEncryptConfig.decryptUseCache()) {
                HttpProxyCacheServer proxy = ProxyManager.getProxy(context);
                // The listener is first dropped from earlier registrations, then registered for
                // each current URL, so cache errors are recorded only for this source.
                proxy.unregisterCacheListener(mCacheListener);
                for (int i = 0; i < mediaSources.length; i++) {
                    String proxyUrl = mVideoUrls[i];
                    proxy.registerCacheListener(mCacheListener, proxyUrl);
                    String url = proxy.getProxyUrl(proxyUrl);
                    mediaSources[i] = buildMediaSource(Uri.parse(url), dataSourceFactory);
                }

            } else {
                for (int i = 0; i < mediaSources.length; i++) {
                    mediaSources[i] = buildMediaSource(Uri.parse(mVideoUrls[i]), dataSourceFactory);
                }
            }

            // A single URL uses its source directly, so onTimelineChanged takes its single-video
            // branch. Several URLs are joined into one playlist.
            mMediaSource = (mediaSources.length == 1) ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);
            mPlayer.prepare(mMediaSource);
        }
    }

    @Override
    public void release() {
        if (mPlayer == null) {
            return;
        }
        // The player is nulled after release so later calls hit the early returns.
        mPlayer.release();
        mPlayer = null;
        // A pending poll is removed, because progressRunnable dereferences mPlayer.
        handler.removeCallbacks(progressRunnable);

        if ((mLkConfig != null) && (mLkConfig.isLkVideo())) {
            LkVideoDecrypt.release();
            if (VideoEncryptConfig.decryptUseCache()) {
                ProxyManager.getProxy(context).unregisterCacheListener(mCacheListener);
            }
        }
    }

    @Override
    public void replay() {
        if (mPlayer != null) {
            mCurrentPlayIndex = 0;
            // Seeks to position 0 of window 0, so a joined playlist restarts from its first item.
            mPlayer.seekTo(0, 0);
            mPlayer.setPlayWhenReady(true);
        } else {
            prepare();
        }
    }

    @Override
    public void reset() {
        if (mPlayer == null) {
            return;
        }

        // stop(true) also drops the prepared media, so prepare must run again before playing.
        mPlayer.stop(true);
    }

    @Override
    public void retry() {
        if (mPlayer != null) {
            mPlayer.retry();
        }
    }

    @Override
    public void seekTo(long l) {
        if (mPlayer == null) {
            return;
        }

        // The position is in milliseconds within the current window, not across the whole joined
        // playlist.
        mPlayer.seekTo(l);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        super.setAutoPlay(autoPlay);
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(autoPlay);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // A null surface is ignored, so this method cannot detach the current surface.
        if (surface != null && mPlayer != null) {
            mSurface = surface;
            mPlayer.setVideoSurface(mSurface);
        }
    }

    @Override
    public void setVideoUrl(String url) {
        // A single URL becomes a one-element array, so the rest of the class handles both cases
        // the same way.
        mVideoUrls = new String[]{url};
        mTempPeriods = new Period[mVideoUrls.length];
        mRealPeriods = new Period[mVideoUrls.length];

        initPeriods();
    }

    @Override
    public void setVideoUrls(String[] urls) {
        // The caller's array is kept as given. An empty array makes isSourceReady false, so
        // prepare builds nothing.
        mVideoUrls = urls;
        mTempPeriods = new Period[mVideoUrls.length];
        mRealPeriods = new Period[mVideoUrls.length];

        initPeriods();
    }

    @Override
    public void start() {
        if (mPlayer == null) {
            return;
        }

        mPlayer.setPlayWhenReady(true);
    }

    @Override
    public void stop() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.stop();
    }

    private File getMediaCacheFile(Context context) {
        // Returns the exo_cache folder in app-specific external storage, creating it if it does
        // not exist.
        File file = context.getExternalFilesDir("exo_cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Always 0; this player does not track a byte count for cached video.
     */
    @Override
    public long getVideoCachedBytes() {
        return 0;
    }

    /**
     * Always 0; this player does not track a cached duration either.
     */
    @Override
    public long getVideoCachedDuration() {
        return 0;
    }

    private MediaSource buildMediaSource(Uri uri, DataSource.Factory mediaDataSourceFactory) {
        // inferContentType picks DASH, SmoothStreaming, HLS or other from the URI path. Any other
        // result throws.
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                // RTMP URIs use their own data source factory, so custom headers and LK decryption
                // do not apply to them.
                if ("rtmp".equals(uri.getScheme())) {
                    RtmpDataSourceFactory rtmpDataSourceFactory = new RtmpDataSourceFactory();
                    return new ProgressiveMediaSource.Factory(rtmpDataSourceFactory).createMediaSource(uri);
                } else {
                    return new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
                }
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    private int getWindowIndex(){
        // Returns 0 after release, so an item change reported then would show as index 0.
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getCurrentWindowIndex();
    }

    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Any queued copy is removed first. Without this, a new BUFFERING state posting again
            // could leave two polls running.
            handler.removeCallbacks(progressRunnable);

            int bufferedPercent = mPlayer.getBufferedPercentage();
            if (mOnMediaPlayerCallBackListener != null) {
                mOnMediaPlayerCallBackListener.onBufferingUpdate(bufferedPercent);
            }

            // Polling stops when buffering ends or the percentage is 0. For example, 0% sends one
            // update and stops until the next BUFFERING state starts polling again.
            if (mIsBuffering && bufferedPercent > 0) {
                handler.postDelayed(progressRunnable, 500);
            }
        }
    };
}
