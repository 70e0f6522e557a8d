/*
 * Shares one ad video player across the app as a lazily created singleton, wrapping
 * CrgtVideoPlayer and an ExoPlayer PlayerView. A caller sets the ad with setPlayModel, attaches a
 * view with setPlayerView, then calls prepare and start or pause; prepared, completion and error
 * events fan out to every registered AdPlayListener. currAdModel, currPlayView and the listener
 * list are shared, so one screen's setup replaces another's. release drops the player and its
 * listeners; prepare or setPlayModel then build a new player, and listeners must be added again.
 */
package com.telsalia.android.ad.third;

import com.telsalia.android.ad.AdConfig;
import com.telsalia.android.ad.AdInit;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.ilife.libraryvideo.CrgtVideoPlayer;
import com.telsalia.ilife.libraryvideo.DefaultVideoPlayerListener;
import com.telsalia.ilife.libraryvideo.player.CrgtVideoPlayerBuilder;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告播放器管理类
 */
public class AdPlayerManager {

    public static final String TAG = "AdPlayerManager";

    /** 播放器的播放结束状态 */
    private static final int PLAY_STATE_COMPLETED = 5;

    public CrgtVideoPlayer adVideoPlayer;

    public AdModel currAdModel;
    public PlayerView currPlayView;
    /**
     * Every listener here gets each prepared, completion and error event in the order it was
     * added; duplicates are not filtered, so adding one twice calls it twice.
     */
    public List<AdPlayListener> adPlayListeners = new ArrayList<>();

    /**
     * The holder class defers building the instance, and so the player, until getInstance first
     * runs.
     */
    public static final class AdPlayerManagerHolder{
        public static final AdPlayerManager instance = new AdPlayerManager();
    }

    private AdPlayerManager() {
        initAdPlayer();
    }

    public static AdPlayerManager getInstance() {
        return AdPlayerManagerHolder.instance;
    }


    private void initAdPlayer() {
        // Reads AdInit.adContext as it stands at this call and builds with autoplay and caching
        // off; a fresh player has no URL until setPlayModel sets one.
        adVideoPlayer = new CrgtVideoPlayerBuilder()
                .createPlayer(AdInit.adContext)
                .autoPlay(false)
                .addPlayerListener(new DefaultVideoPlayerListener() {

                    @Override
                    public void onPlayNext(int position) {

                    }

                    @Override
                    public void onPrepared() {
                        printLog("\u64ad\u653e\u51c6\u5907\u5b8c\u6bd5");
                        for (AdPlayListener listener : adPlayListeners) {
                            listener.onPrepared();
                        }
                    }

                    @Override
                    public void onCompletion() {
                        printLog("\u64ad\u653e\u5b8c\u6bd5");
                        for (AdPlayListener listener : adPlayListeners) {
                            listener.onCompletion();
                        }
                    }

                    @Override
                    public void onBufferStart() {
                        super.onBufferStart();
                    }

                    @Override
                    public void onError(int what, int extra, String reason) {
                        printLog("\u64ad\u653e\u5931\u8d25 what: " + what + " ; extra: " + extra +" ; reason: " + reason);
                        for (AdPlayListener listener : adPlayListeners) {
                            listener.onError(what,extra,reason);
                        }
                    }
                })
                .enableCache(false)
                .build();
    }

    private void reset() {
        if (adVideoPlayer != null) {
            adVideoPlayer.reset();
        }
    }


    private void printLog(String msg) {
        // The toast appears only in ad test mode; the debug log line is written in every mode.
        if (AdConfig.getInstance().isAdTest()) {
            CRGTToastUtil.showToast(msg);
        }
        CRGTLog.d(TAG, msg);
    }


    public void addAdPlayListener(AdPlayListener adPlayListener) {
        this.adPlayListeners.add(adPlayListener);
    }

    /**
     * Position and duration fall back to 0 once the player has been released.
     */
    public long getCurrentPostion() {
        if (adVideoPlayer != null) {
            return adVideoPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (adVideoPlayer != null) {
            return adVideoPlayer.getDuration();
        }
        return 0;
    }

    public boolean isCompleted(){
        // False after release, since the player is then null.
        return adVideoPlayer != null && adVideoPlayer.getCurrentPlayState() == PLAY_STATE_COMPLETED;
    }

    public boolean isPlaying() {
        if (adVideoPlayer != null) {
            return adVideoPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 开始播放
     *
     * @param mute 是否静音
     */
    public void start(boolean mute) {
        if (adVideoPlayer != null) {
            // A finished clip is rewound to 0 so that start replays it instead of staying at the
            // end.
            if (adVideoPlayer.getCurrentPlayState() == PLAY_STATE_COMPLETED) {
                adVideoPlayer.seekTo(0L);
            }
            adVideoPlayer.start(mute);
        }
    }

    public void pause(boolean mute) {
        // Pausing is skipped once playback has completed, leaving the finished state as it is.
        if (adVideoPlayer != null && adVideoPlayer.getCurrentPlayState() != PLAY_STATE_COMPLETED) {
            adVideoPlayer.pause(mute);
        }
    }

    /**
     * 执行异步缓冲
     */
    public void prepare(boolean autoPlay, boolean mute) {
        // Rebuilds the player after release, so prepare also works on a released manager.
        if (adVideoPlayer == null) {
            initAdPlayer();
        }

        setAutoPlay(autoPlay);
        setMute(mute);
        adVideoPlayer.prepare();
    }

    /**
     * 自动播放设置
     *
     * @param autoPlay
     */
    public void setAutoPlay(boolean autoPlay) {
        if (adVideoPlayer == null) {
            return;
        }
        // Sets the underlying player's play-when-ready flag, so true starts playback as soon as
        // preparing finishes.
        adVideoPlayer.getPlayer().setPlayWhenReady(autoPlay);
    }

    public void setMute(boolean mute) {
        if (adVideoPlayer == null) {
            return;
        }

        // A mute request is skipped when already muted; an unmute always reaches the player.
        if (mute && adVideoPlayer.isMute()) {
            return;
        }

        adVideoPlayer.mute(mute);
    }

    /**
     * 设置播放模型
     *
     * @param adModel
     */
    public void setPlayModel(AdModel adModel) {
        // The model is stored before reset and its mMediaUrl is read below, so adModel must not be
        // null.
        this.currAdModel = adModel;
        // Reset clears the previous clip before the new URL is set.
        reset();

        if (adVideoPlayer == null) {
            initAdPlayer();
        }

        if (adVideoPlayer != null) {
            adVideoPlayer.setVideoUrl(currAdModel.mMediaUrl);
        }

    }



    /**
     * 广告播放重新开始
     */
    public void retry() {
        if (adVideoPlayer != null) {
            adVideoPlayer.retry();
        }
    }


    public void seekTo(long pause) {
        if (adVideoPlayer != null) {
            adVideoPlayer.seekTo(pause);
        }
    }

    public void setPlayerView(PlayerView playerView) {
        // With no player the view is not switched and currPlayView stays as it was.
        if (adVideoPlayer == null) return;

        // Moves the one player's output from the old view to the new one; the old view may be null
        // on the first call.
        PlayerView.switchTargetView(adVideoPlayer.getPlayer(), currPlayView, playerView);
        currPlayView = playerView;
        // Hides the playback controls on the ad view.
        currPlayView.setUseController(false);
    }

    public void release() {
        if (currPlayView != null) {
            // The view is detached first so it no longer holds the player that is released next.
            currPlayView.setPlayer(null);
        }
        if (adVideoPlayer != null) {
            adVideoPlayer.release();
            // Listeners are cleared only when a player existed; with the player already null they
            // are kept.
            adPlayListeners.clear();
            // Nulling the field makes the getters return defaults and lets prepare or setPlayModel
            // build a new player.
            adVideoPlayer = null;
        }

    }

    public interface AdPlayListener{

        void onCompletion();

        void onError(int what, int extra, String reason);

        void onPrepared();
    }

}
