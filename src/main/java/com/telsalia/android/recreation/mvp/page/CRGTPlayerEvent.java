/*
 * Groups the event payload types that the video player pages pass around. Each nested class except
 * PlayCostAgreeEvent extends VideoPlayerCommonEvent and hands its first int argument (named i,
 * what or state) to that base constructor. It then stores its own extra values in public,
 * non-final fields, so a receiver can read them directly or change them after construction.
 */
package com.telsalia.android.recreation.mvp.page;

import com.telsalia.android.recreation.VideoPlayerCommonEvent;
import com.telsalia.android.recreation.bean.AlternativeVideoPlayBean;

/**
 * The outer class has no members of its own and only serves as a namespace, so events are referred
 * to as CRGTPlayerEvent.PlayChangeEvent and so on.
 */
public class CRGTPlayerEvent {

  public static class PlayChangeEvent extends VideoPlayerCommonEvent {

    /**
     * The bean reference is stored as given, with no null check, so receivers must handle a null
     * mBean.
     */
    public PlayChangeEvent(int i, AlternativeVideoPlayBean mBean) {
      super(i);
      this.mBean = mBean;
    }

    public AlternativeVideoPlayBean mBean;

  }

  public static class ClickLikeEvent extends VideoPlayerCommonEvent {

    /**
     * The what code goes to the shared base; the item index and the new like state travel with it.
     */
    public ClickLikeEvent(int what, int index, boolean isLike) {
      super(what);
      this.mIndex = index;
      this.mIsLike = isLike;
    }

    public int mIndex;
    public boolean mIsLike;
  }

  public static class PlayPreEvent extends VideoPlayerCommonEvent {

    public int mIndex;

    public PlayPreEvent(int i, int index) {
      super(i);
      this.mIndex = index;
    }

  }

  public static class PlayCompleteEvent extends VideoPlayerCommonEvent {

    public int mPlayType;

    /**
     * PlayCompleteEvent and PlayNextEvent have the same shape, so only the class type tells a
     * receiver which one it got.
     */
    public PlayCompleteEvent(int i, int playType) {
      super(i);
      this.mPlayType = playType;
    }

  }


  public static class PlayNextEvent extends VideoPlayerCommonEvent {

    public int mPlayType;

    public PlayNextEvent(int i, int playType) {
      super(i);
      this.mPlayType = playType;
    }

  }

  /**
   * Does not extend the common base and has no fields, so the class type alone is the signal.
   */
  public static class PlayCostAgreeEvent {

  }

  public static class VideoNetChangeEvent extends VideoPlayerCommonEvent {

    /**
     * The arguments come in the opposite order to the other events, with the boolean first and the
     * state code second, so callers must not swap them.
     */
    public VideoNetChangeEvent(boolean isWifi, int state) {
      super(state);
      this.isWifi = isWifi;
    }

    public boolean isWifi;
  }

  public static class PlayEndEvent extends VideoPlayerCommonEvent {

    public PlayEndEvent(int state) {
      super(state);
    }
  }

  public static class PlayerPrepareEvent extends VideoPlayerCommonEvent {

    public PlayerPrepareEvent(int state, long duration) {
      super(state);
      this.mVideoDuration = duration;
    }

    public long mVideoDuration;

  }

  public static class VideoSizeChangeEvent extends VideoPlayerCommonEvent {

    public VideoSizeChangeEvent(int state, int heightDiffer) {
      super(state);
      this.mHeightDiffer = heightDiffer;
    }

    public int mHeightDiffer;

  }

  public static class UpdateVideoPlayerDurationEvent extends VideoPlayerCommonEvent {

    public long mDuration;

    public long mCurrentPlayPosition;

    public long mBufferedPosition;

    /**
     * The three long values are stored unchanged, with no check that position and buffered
     * position fall within duration.
     */
    public UpdateVideoPlayerDurationEvent(int state, long duration, long position, long buffer) {
      super(state);
      this.mDuration = duration;
      this.mCurrentPlayPosition = position;
      this.mBufferedPosition = buffer;
    }

  }

  public static class ChangeVideoPlayControlStateEvent extends VideoPlayerCommonEvent {

    public boolean mIsMute;

    public boolean mIsPause;

    public ChangeVideoPlayControlStateEvent(int state, boolean isMute, boolean isPause) {
      super(state);
      this.mIsMute = isMute;
      this.mIsPause = isPause;
    }

  }

  public static class PlayerSeekCompleteEvent extends VideoPlayerCommonEvent {

    public long mCurrentPlayPosition;

    public long duration;

    /**
     * The start position argument lands in mCurrentPlayPosition, while the duration field has no m
     * prefix, unlike the other events.
     */
    public PlayerSeekCompleteEvent(int state, long currentPlayStartPosition, long duration) {
      super(state);
      this.mCurrentPlayPosition = currentPlayStartPosition;
      this.duration = duration;
    }

  }

  public static class PlayerMuteEvent extends VideoPlayerCommonEvent {

    /**
     * Carries only the state code, with no mute flag; ChangeVideoPlayControlStateEvent is the
     * event that carries mute and pause flags.
     */
    public PlayerMuteEvent(int state) {
      super(state);
    }

  }

  public static class PlayerCallbackEvent extends VideoPlayerCommonEvent {

    public int mLoadingType;

    public PlayerCallbackEvent(int state, int loadingType) {
      super(state);
      this.mLoadingType = loadingType;
    }

  }

}
