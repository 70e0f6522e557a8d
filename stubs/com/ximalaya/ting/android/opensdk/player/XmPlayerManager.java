// Stand-in for the Ximalaya OpenSDK (not served here): a play-list audio player over android.media.MediaPlayer.
package com.ximalaya.ting.android.opensdk.player;

import android.app.Notification;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl.PlayMode;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class XmPlayerManager {

    public interface IConnectListener {
        void onConnected();
    }

    private static XmPlayerManager sInstance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> listeners = new CopyOnWriteArrayList<>();
    private final List<IConnectListener> connectListeners = new CopyOnWriteArrayList<>();
    private final List<Track> playList = new ArrayList<>();
    private final Random random = new Random();
    private MediaPlayer mediaPlayer;
    private int currentIndex = -1;
    private boolean prepared;
    private boolean playing;
    private boolean playWhenPrepared;
    private float tempo = 1.0f;
    private PlayMode playMode = PlayMode.PLAY_MODEL_LIST;
    private boolean breakpointResume = true;
    private Notification notification;
    private int notificationId;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (playing && prepared && mediaPlayer != null) {
                int pos = mediaPlayer.getCurrentPosition();
                int dur = mediaPlayer.getDuration();
                for (IXmPlayerStatusListener l : listeners) l.onPlayProgress(pos, dur);
                handler.postDelayed(this, 1000);
            }
        }
    };

    private XmPlayerManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XmPlayerManager(context);
        }
        return sInstance;
    }

    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.releasePlayer();
            sInstance.listeners.clear();
            sInstance = null;
        }
    }

    /** Keeps the notification the host built; the service side is in-process here. */
    public void init(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
        for (IConnectListener l : connectListeners) l.onConnected();
    }

    public boolean isConnected() {
        return true;
    }

    public void addOnConnectedListerner(IConnectListener listener) {
        if (listener != null && !connectListeners.contains(listener)) connectListeners.add(listener);
    }

    public void removeOnConnectedListerner(IConnectListener listener) {
        connectListeners.remove(listener);
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.remove(listener);
    }

    public void setBreakpointResume(boolean resume) {
        breakpointResume = resume;
    }

    public void setPlayList(List<Track> tracks, int startIndex) {
        playList.clear();
        if (tracks != null) playList.addAll(tracks);
        currentIndex = playList.isEmpty() ? -1 : Math.max(0, Math.min(startIndex, playList.size() - 1));
        releasePlayer();
    }

    public PlayableModel getCurrSound() {
        return currentIndex >= 0 && currentIndex < playList.size() ? playList.get(currentIndex) : null;
    }

    public void play() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            applyTempo();
            playing = true;
            for (IXmPlayerStatusListener l : listeners) l.onPlayStart();
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        } else if (currentIndex >= 0) {
            play(currentIndex);
        }
    }

    public void play(int index) {
        if (index < 0 || index >= playList.size()) return;
        PlayableModel last = getCurrSound();
        currentIndex = index;
        Track track = playList.get(index);
        releasePlayer();
        if (last != null && last != track) {
            for (IXmPlayerStatusListener l : listeners) l.onSoundSwitch(last, track);
        }
        mediaPlayer = new MediaPlayer();
        playWhenPrepared = true;
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            for (IXmPlayerStatusListener l : listeners) l.onSoundPrepared();
            if (playWhenPrepared) play();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            playing = false;
            for (IXmPlayerStatusListener l : listeners) l.onSoundPlayComplete();
            int next = nextIndex(true);
            if (next >= 0) play(next);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            playing = false;
            boolean handled = false;
            XmPlayerException e = new XmPlayerException(what, extra);
            for (IXmPlayerStatusListener l : listeners) handled |= l.onError(e);
            return handled;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            for (IXmPlayerStatusListener l : listeners) l.onBufferProgress(percent);
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                for (IXmPlayerStatusListener l : listeners) l.onBufferingStart();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                for (IXmPlayerStatusListener l : listeners) l.onBufferingStop();
            }
            return false;
        });
        try {
            mediaPlayer.setDataSource(track.getPlayUrl32());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            XmPlayerException ex = new XmPlayerException(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            for (IXmPlayerStatusListener l : listeners) l.onError(ex);
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (mediaPlayer != null && prepared && playing) {
            mediaPlayer.pause();
            playing = false;
            handler.removeCallbacks(progressTask);
            for (IXmPlayerStatusListener l : listeners) l.onPlayPause();
        }
    }

    public void stop() {
        boolean wasActive = mediaPlayer != null;
        releasePlayer();
        if (wasActive) for (IXmPlayerStatusListener l : listeners) l.onPlayStop();
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean hasNextSound() {
        return nextIndex(false) >= 0;
    }

    public boolean hasPreSound() {
        if (playList.isEmpty()) return false;
        if (playMode == PlayMode.PLAY_MODEL_LIST_LOOP || playMode == PlayMode.PLAY_MODEL_RANDOM) return playList.size() > 1;
        return currentIndex > 0;
    }

    public void playNext() {
        int next = nextIndex(false);
        if (next >= 0) play(next);
    }

    public void playPre() {
        if (!hasPreSound()) return;
        int pre = currentIndex - 1;
        if (pre < 0) pre = playList.size() - 1;
        play(pre);
    }

    private int nextIndex(boolean auto) {
        int size = playList.size();
        if (size == 0) return -1;
        switch (playMode) {
            case PLAY_MODEL_SINGLE:
                return auto ? -1 : (currentIndex + 1 < size ? currentIndex + 1 : -1);
            case PLAY_MODEL_SINGLE_LOOP:
                return auto ? currentIndex : (currentIndex + 1 < size ? currentIndex + 1 : -1);
            case PLAY_MODEL_LIST_LOOP:
                return (currentIndex + 1) % size;
            case PLAY_MODEL_RANDOM:
                return size == 1 ? (auto ? 0 : -1) : random.nextInt(size);
            case PLAY_MODEL_LIST:
            default:
                return currentIndex + 1 < size ? currentIndex + 1 : -1;
        }
    }

    public int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getPlayCurrPositon() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int positionMs) {
        if (mediaPlayer != null && prepared) mediaPlayer.seekTo(positionMs);
    }

    public void seekToByPercent(float percent) {
        seekTo((int) (getDuration() * Math.max(0f, Math.min(1f, percent))));
    }

    public void setTempo(float tempo) {
        this.tempo = tempo;
        applyTempo();
    }

    public float getTempo() {
        return tempo;
    }

    private void applyTempo() {
        if (mediaPlayer != null && prepared && playing && android.os.Build.VERSION.SDK_INT >= 23) {
            try {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(tempo));
            } catch (Exception ignored) {
                // speed not supported by this stream
            }
        }
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode mode) {
        if (mode != null) playMode = mode;
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
                // already released
            }
        }
        mediaPlayer = null;
        prepared = false;
        playing = false;
    }
}
