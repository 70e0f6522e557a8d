// Stand-in for PlayerBase (com.kk.taurus, not served here): the decoder, over android.media.MediaPlayer.
package com.kk.taurus.playerbase.player;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

public final class MediaPlayerCore {
    public interface Callback {
        void onPlayerEvent(int eventCode, Bundle bundle);

        void onErrorEvent(int eventCode, Bundle bundle);
    }

    private final Context context;
    private final Callback callback;
    private MediaPlayer player;
    private int state = IPlayer.STATE_IDLE;
    private int startOnPrepared = -1;
    private boolean playOnPrepared;
    private Surface surface;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private int videoWidth;
    private int videoHeight;
    private int bufferPercent;
    private DataSource dataSource;

    public MediaPlayerCore(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setDataSource(DataSource source) {
        dataSource = source;
        releasePlayer();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setVolume(leftVolume, rightVolume);
        if (surface != null) mp.setSurface(surface);
        mp.setOnPreparedListener(p -> {
            if (p != player) return;
            state = IPlayer.STATE_PREPARED;
            callback.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
            if (startOnPrepared > 0) p.seekTo(startOnPrepared);
            startOnPrepared = -1;
            if (playOnPrepared) start();
        });
        mp.setOnCompletionListener(p -> {
            if (p != player) return;
            state = IPlayer.STATE_PLAYBACK_COMPLETE;
            callback.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p != player) return true;
            state = IPlayer.STATE_ERROR;
            Bundle b = BundlePool.obtain();
            b.putInt(EventKey.INT_ARG1, what);
            b.putInt(EventKey.INT_ARG2, extra);
            callback.onErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, b);
            return true;
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                callback.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START, null);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                callback.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END, null);
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                callback.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
            }
            return false;
        });
        mp.setOnBufferingUpdateListener((p, percent) -> {
            bufferPercent = percent;
            Bundle b = BundlePool.obtain();
            b.putInt(EventKey.INT_DATA, percent);
            callback.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_UPDATE, b);
        });
        mp.setOnSeekCompleteListener(p -> callback.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null));
        mp.setOnVideoSizeChangedListener((p, w, h) -> {
            videoWidth = w;
            videoHeight = h;
            Bundle b = BundlePool.obtain();
            b.putInt(EventKey.INT_ARG1, w);
            b.putInt(EventKey.INT_ARG2, h);
            callback.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE, b);
        });
        try {
            if (source.getRawId() > 0) {
                Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + source.getRawId());
                mp.setDataSource(context, uri);
            } else if (source.getExtra() != null) {
                mp.setDataSource(context, Uri.parse(source.getData()), source.getExtra());
            } else {
                mp.setDataSource(source.getData());
            }
            state = IPlayer.STATE_INITIALIZED;
            playOnPrepared = false;
            mp.prepareAsync();
            callback.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, null);
        } catch (Exception e) {
            state = IPlayer.STATE_ERROR;
            callback.onErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, null);
        }
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) player.setSurface(surface);
    }

    public void start() {
        if (player == null) return;
        if (state == IPlayer.STATE_PREPARED || state == IPlayer.STATE_PAUSED || state == IPlayer.STATE_PLAYBACK_COMPLETE
                || state == IPlayer.STATE_STARTED) {
            player.start();
            state = IPlayer.STATE_STARTED;
            callback.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
        } else {
            playOnPrepared = true;
        }
    }

    public void start(int msc) {
        if (state == IPlayer.STATE_PREPARED && msc > 0) {
            player.seekTo(msc);
        } else if (msc > 0) {
            startOnPrepared = msc;
        }
        start();
    }

    public void pause() {
        playOnPrepared = false;
        if (player != null && state == IPlayer.STATE_STARTED) {
            player.pause();
            state = IPlayer.STATE_PAUSED;
            callback.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        }
    }

    public void resume() {
        if (player != null && state == IPlayer.STATE_PAUSED) {
            player.start();
            state = IPlayer.STATE_STARTED;
            callback.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
        }
    }

    public void seekTo(int msc) {
        if (player != null && isInPlaybackState()) {
            player.seekTo(msc);
        } else {
            startOnPrepared = msc;
        }
    }

    public void stop() {
        playOnPrepared = false;
        if (player != null && isInPlaybackState()) {
            player.stop();
            state = IPlayer.STATE_STOPPED;
            callback.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
    }

    public void reset() {
        playOnPrepared = false;
        if (player != null) {
            player.reset();
            state = IPlayer.STATE_IDLE;
            callback.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESET, null);
        }
    }

    public void destroy() {
        releasePlayer();
        state = IPlayer.STATE_END;
        callback.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
    }

    private void releasePlayer() {
        if (player != null) {
            MediaPlayer p = player;
            player = null;
            p.release();
        }
        bufferPercent = 0;
        state = IPlayer.STATE_IDLE;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (player != null) player.setVolume(left, right);
    }

    public boolean isInPlaybackState() {
        return state == IPlayer.STATE_PREPARED || state == IPlayer.STATE_STARTED || state == IPlayer.STATE_PAUSED
                || state == IPlayer.STATE_PLAYBACK_COMPLETE;
    }

    public boolean isPlaying() {
        return player != null && state == IPlayer.STATE_STARTED && player.isPlaying();
    }

    public int getCurrentPosition() {
        return player != null && isInPlaybackState() ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return player != null && isInPlaybackState() ? player.getDuration() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercent;
    }

    public int getState() {
        return state;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
