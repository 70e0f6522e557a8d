/*
 * Collects player options through chained setters and builds a CrgtVideoPlayerImpl around the
 * chosen back end. createPlayer must run before build, or build throws. The listener, texture
 * view, autoplay (default true), cache (default false) and mLkConfig pass unchanged to the
 * constructor.
 */
package com.telsalia.ilife.libraryvideo.player;

import android.content.Context;
import android.view.TextureView;

public class CrgtVideoPlayerBuilder {
    public static final int PLAYER_EXO = 0;
    public static final int PLAYER_ORIGIN = 1;
    public static final int PLAYER_IJK = 2;

    public AbsMediaPlayer mediaPlayer;
    public AbsMediaPlayer.OnMediaPlayerCallBackListener mediaPlayerCallBackListener;
    public TextureView mTextureView;
    public boolean mAutoPlay = true;
    public boolean mEnableCache = false;
    public VideoEncryptConfig mLkConfig;

    public CrgtVideoPlayerBuilder addPlayerListener(AbsMediaPlayer.OnMediaPlayerCallBackListener l) {
        mediaPlayerCallBackListener = l;
        return this;
    }

    public CrgtVideoPlayerBuilder attachPlayView(TextureView view) {
        mTextureView = view;
        return this;
    }

    public CrgtVideoPlayerBuilder autoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    /**
     * Any value other than PLAYER_ORIGIN or PLAYER_IJK falls to the default branch, so for example
     * 7 yields an ExoPlayerImpl just like PLAYER_EXO, and the Ijk and Exo back ends receive the
     * application context.
     */
    public CrgtVideoPlayerBuilder createPlayer(Context context, int playerType) {
        switch (playerType) {
            case PLAYER_ORIGIN:
                mediaPlayer = new OriginalMediaPlayer();
                break;
            case PLAYER_IJK:
                mediaPlayer = new IjkPlayerImpl(context.getApplicationContext());
                break;
            case PLAYER_EXO:
            default:
                mediaPlayer = new ExoPlayerImpl(context.getApplicationContext());
                break;
        }
        return this;
    }


    public CrgtVideoPlayerBuilder enableCache(boolean enable) {
        mEnableCache = enable;
        return this;
    }

    public CrgtVideoPlayerBuilder createPlayer(Context context) {
        return createPlayer(context, PLAYER_EXO);
    }

    /**
     * The held mediaPlayer is not cleared, so calling build twice wraps the same back end instance
     * in two player objects.
     */
    public CrgtVideoPlayerImpl build() {
        if (mediaPlayer != null) {
            return new CrgtVideoPlayerImpl(mediaPlayer, mediaPlayerCallBackListener, mTextureView, mAutoPlay, mEnableCache, mLkConfig);
        } else {
            throw new RuntimeException("you must create player first");
        }
    }

    public CrgtVideoPlayerBuilder setLkConfig(VideoEncryptConfig clientConfig) {
        this.mLkConfig = clientConfig;
        return this;
    }
}
