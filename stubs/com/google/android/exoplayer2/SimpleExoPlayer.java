// Stand-in for ExoPlayer 2 (not served here): an ExoPlayer-shaped player over android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaDataSource;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.UriMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Context context;
    private final TrackSelector trackSelector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final List<UriMediaSource> items = new ArrayList<>();
    private long[] durationsMs = new long[0];
    private MediaPlayer mediaPlayer;
    private MediaDataSource mediaDataSource;
    private int currentIndex;
    private int state = STATE_IDLE;
    private boolean prepared;
    private boolean playWhenReady;
    private long pendingSeekMs = -1;
    private int bufferedPercent;
    private float volume = 1f;
    private AudioAttributes audioAttributes;
    private Surface surface;
    private boolean ownsSurface;
    private TextureView textureView;
    private Format videoFormat;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;

    SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.trackSelector = trackSelector;
    }

    // ---- listeners

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    // ---- source

    public void prepare(MediaSource mediaSource) {
        items.clear();
        mediaSource.collectItems(items);
        durationsMs = new long[items.size()];
        for (int i = 0; i < durationsMs.length; i++) durationsMs[i] = C.TIME_UNSET;
        currentIndex = 0;
        pendingSeekMs = -1;
        openCurrent();
    }

    public void retry() {
        if (state == STATE_IDLE && !items.isEmpty()) {
            long resume = getCurrentPosition();
            openCurrent();
            if (resume > 0) pendingSeekMs = resume;
        }
    }

    private void openCurrent() {
        releaseMediaPlayer();
        if (currentIndex >= items.size()) {
            setState(STATE_ENDED);
            return;
        }
        UriMediaSource item = items.get(currentIndex);
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        prepared = false;
        bufferedPercent = 0;
        if (audioAttributes != null) {
            mp.setAudioAttributes(audioAttributes.getAudioAttributesV21());
        }
        mp.setVolume(volume, volume);
        if (surface != null) mp.setSurface(surface);
        mp.setOnPreparedListener(p -> onPrepared(p));
        mp.setOnCompletionListener(p -> onCompletion(p));
        mp.setOnErrorListener((p, what, extra) -> {
            if (p == mediaPlayer) {
                prepared = false;
                setState(STATE_IDLE);
                ExoPlaybackException error = ExoPlaybackException.createForSource(
                        new IOException("MediaPlayer error what=" + what + " extra=" + extra));
                for (EventListener l : listeners) l.onPlayerError(error);
            }
            return true;
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (p != mediaPlayer) return false;
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setState(STATE_READY);
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                for (VideoListener l : videoListeners) l.onRenderedFirstFrame();
            }
            return false;
        });
        mp.setOnBufferingUpdateListener((p, percent) -> bufferedPercent = percent);
        mp.setOnSeekCompleteListener(p -> {
            for (EventListener l : listeners) l.onSeekProcessed();
        });
        mp.setOnVideoSizeChangedListener((p, width, height) -> {
            videoFormat = new Format(readVideoMime(p), width, height);
            for (VideoListener l : videoListeners) l.onVideoSizeChanged(width, height, 0, 1f);
        });
        try {
            String scheme = item.uri.getScheme();
            if (item.dataSourceFactory instanceof DefaultHttpDataSourceFactory) {
                Map<String, String> headers = ((DefaultHttpDataSourceFactory) item.dataSourceFactory)
                        .getDefaultRequestProperties().getSnapshot();
                mp.setDataSource(context, item.uri, headers);
            } else if (item.dataSourceFactory == null || "rtmp".equals(scheme)) {
                mp.setDataSource(context, item.uri);
            } else {
                mediaDataSource = new DataSourceAdapter(item.dataSourceFactory, item);
                mp.setDataSource(mediaDataSource);
            }
            setState(STATE_BUFFERING);
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setState(STATE_IDLE);
            ExoPlaybackException error = e instanceof IOException
                    ? ExoPlaybackException.createForSource((IOException) e)
                    : ExoPlaybackException.createForUnexpected((RuntimeException) e);
            for (EventListener l : listeners) l.onPlayerError(error);
        }
    }

    private static String readVideoMime(MediaPlayer p) {
        try {
            for (MediaPlayer.TrackInfo info : p.getTrackInfo()) {
                if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    MediaFormat format = info.getFormat();
                    if (format != null) return format.getString(MediaFormat.KEY_MIME);
                }
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    private void onPrepared(MediaPlayer p) {
        if (p != mediaPlayer) return;
        prepared = true;
        int duration = p.getDuration();
        durationsMs[currentIndex] = duration > 0 ? duration : C.TIME_UNSET;
        if (pendingSeekMs >= 0) {
            p.seekTo((int) pendingSeekMs);
            pendingSeekMs = -1;
        }
        Timeline timeline = getCurrentTimeline();
        for (EventListener l : listeners) {
            l.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
            l.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
        }
        setState(STATE_READY);
        if (playWhenReady) p.start();
    }

    private void onCompletion(MediaPlayer p) {
        if (p != mediaPlayer || !prepared) return;
        if (currentIndex + 1 < items.size()) {
            currentIndex++;
            openCurrent();
            for (EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
        } else {
            setState(STATE_ENDED);
        }
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, newState);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            prepared = false;
            mp.release();
        }
        if (mediaDataSource != null) {
            try {
                mediaDataSource.close();
            } catch (IOException ignored) {
            }
            mediaDataSource = null;
        }
    }

    // ---- Player

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && prepared && state != STATE_ENDED) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(currentIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        if (windowIndex != currentIndex && windowIndex >= 0 && windowIndex < items.size()) {
            currentIndex = windowIndex;
            pendingSeekMs = Math.max(0, positionMs);
            openCurrent();
            for (EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            return;
        }
        if (mediaPlayer != null && prepared) {
            if (state == STATE_ENDED) {
                setState(STATE_READY);
                if (playWhenReady) mediaPlayer.start();
            }
            mediaPlayer.seekTo((int) Math.max(0, positionMs));
            for (EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        } else {
            pendingSeekMs = Math.max(0, positionMs);
        }
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean reset) {
        releaseMediaPlayer();
        if (reset) {
            // The timeline changes (and listeners hear of it) only when there was one to drop.
            boolean hadTimeline = !items.isEmpty();
            items.clear();
            durationsMs = new long[0];
            currentIndex = 0;
            pendingSeekMs = -1;
            if (hadTimeline) {
                for (EventListener l : listeners) l.onTimelineChanged(Timeline.EMPTY, null, TIMELINE_CHANGE_REASON_RESET);
            }
        }
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        releaseMediaPlayer();
        clearVideoTextureView(textureView);
        if (ownsSurface && surface != null) surface.release();
        surface = null;
        listeners.clear();
        videoListeners.clear();
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
    }

    @Override
    public int getCurrentWindowIndex() {
        return currentIndex;
    }

    @Override
    public long getDuration() {
        if (currentIndex < durationsMs.length) return durationsMs[currentIndex];
        return C.TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getCurrentPosition();
        }
        return pendingSeekMs >= 0 ? pendingSeekMs : 0;
    }

    @Override
    public long getBufferedPosition() {
        long duration = getDuration();
        if (duration == C.TIME_UNSET) return getCurrentPosition();
        return Math.max(getCurrentPosition(), duration * bufferedPercent / 100);
    }

    @Override
    public int getBufferedPercentage() {
        return state == STATE_ENDED ? 100 : bufferedPercent;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override
    public Timeline getCurrentTimeline() {
        final long[] snapshot = durationsMs.clone();
        return new Timeline() {
            @Override
            public int getPeriodCount() {
                return snapshot.length;
            }

            @Override
            public Period getPeriod(int periodIndex, Period period) {
                long ms = snapshot[periodIndex];
                return period.set(periodIndex, ms == C.TIME_UNSET ? C.TIME_UNSET : ms * 1000);
            }
        };
    }

    // ---- audio and video

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) mediaPlayer.setVolume(volume, volume);
    }

    public float getVolume() {
        return volume;
    }

    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        this.audioAttributes = audioAttributes;
    }

    public void setAudioAttributes(AudioAttributes audioAttributes) {
        setAudioAttributes(audioAttributes, false);
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        playbackParameters = parameters == null ? PlaybackParameters.DEFAULT : parameters;
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams()
                        .setSpeed(playbackParameters.speed).setPitch(playbackParameters.pitch));
            } catch (RuntimeException ignored) {
            }
        }
        for (EventListener l : listeners) l.onPlaybackParametersChanged(playbackParameters);
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public Format getVideoFormat() {
        return videoFormat;
    }

    public void setVideoSurface(Surface surface) {
        if (ownsSurface && this.surface != null && this.surface != surface) this.surface.release();
        ownsSurface = false;
        this.surface = surface;
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    public void clearVideoSurface() {
        setVideoSurface(null);
    }

    private final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            setVideoSurface(new Surface(texture));
            ownsSurface = true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            setVideoSurface(null);
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    public void setVideoTextureView(TextureView view) {
        if (textureView == view) return;
        if (textureView != null) textureView.setSurfaceTextureListener(null);
        textureView = view;
        if (view == null) {
            setVideoSurface(null);
            return;
        }
        view.setSurfaceTextureListener(textureListener);
        SurfaceTexture texture = view.isAvailable() ? view.getSurfaceTexture() : null;
        if (texture != null) {
            setVideoSurface(new Surface(texture));
            ownsSurface = true;
        } else {
            setVideoSurface(null);
        }
    }

    public void clearVideoTextureView(TextureView view) {
        if (view != null && view == textureView) {
            setVideoTextureView(null);
        }
    }

    /** Feeds MediaPlayer from an ExoPlayer DataSource, reopening it at the asked position when needed. */
    private static final class DataSourceAdapter extends MediaDataSource {
        private final DataSource.Factory factory;
        private final UriMediaSource item;
        private DataSource source;
        private long sourcePosition = -1;
        private long size = -1;

        DataSourceAdapter(DataSource.Factory factory, UriMediaSource item) {
            this.factory = factory;
            this.item = item;
        }

        @Override
        public synchronized int readAt(long position, byte[] buffer, int offset, int length) throws IOException {
            if (size >= 0 && position >= size) return -1;
            if (source == null || position != sourcePosition) {
                if (source != null) source.close();
                source = factory.createDataSource();
                long opened = source.open(new DataSpec(item.uri, position, DataSpec.LENGTH_UNSET, null));
                if (position == 0 && opened >= 0) size = opened;
                sourcePosition = position;
            }
            int read = source.read(buffer, offset, length);
            if (read > 0) sourcePosition += read;
            return read;
        }

        @Override
        public synchronized long getSize() throws IOException {
            if (size < 0) {
                readAt(0, new byte[0], 0, 0);
            }
            return size;
        }

        @Override
        public synchronized void close() throws IOException {
            if (source != null) {
                source.close();
                source = null;
            }
        }
    }
}
