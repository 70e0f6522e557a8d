package com.alipay.mobile.beehive.video.base;

/**
 * Builds the two configs of a Beehive player: what the controls show (UIConfig) and what is played
 * (VideoConfig). Each build returns the config built so far; the builder can go on to build the other.
 */
public class BeeVideoPlayerBuilder {
    private final UIConfig mUIConfig = new UIConfig();
    private final VideoConfig mVideoConfig = new VideoConfig();

    public BeeVideoPlayerBuilder setNeedBottomToolBar(boolean need, boolean showWhenStarted) {
        mUIConfig.needBottomToolbar = need;
        mUIConfig.showBottomBarWhenStarted = need && showWhenStarted;
        return this;
    }

    public BeeVideoPlayerBuilder setNeedCenterPlayBtn(boolean need, boolean showWhenStarted) {
        mUIConfig.needCenterPlayBtn = need;
        UIConfig.showCenterPlayBtnWhenStarted = need && showWhenStarted;
        return this;
    }

    /** position: where the close button sits (0 top left); it shows on start only when asked. */
    public BeeVideoPlayerBuilder setNeedCloseBtn(boolean need, int position, boolean showWhenStarted) {
        mUIConfig.showCloseBtnWhenStarted = need && showWhenStarted;
        return this;
    }

    public BeeVideoPlayerBuilder setNeedBufferingView(boolean need) {
        mUIConfig.needBufferingView = need;
        return this;
    }

    /** Which buttons the bottom bar carries: play, full screen, mute. */
    public BeeVideoPlayerBuilder setToolbarStyle(boolean showPlayBtn, boolean showFullScreenBtn, boolean showMuteBtn) {
        mUIConfig.showPlayBtn = showPlayBtn;
        mUIConfig.showFullScreenBtn = showFullScreenBtn;
        mUIConfig.showMuteBtn = showMuteBtn;
        return this;
    }

    public BeeVideoPlayerBuilder setNeedMobileNetHint(boolean need) {
        if (!need) {
            mUIConfig.mobileNetHintLevel = 0;
        }
        return this;
    }

    public BeeVideoPlayerBuilder setMobileNetHintLevel(int level) {
        mUIConfig.mobileNetHintLevel = level;
        return this;
    }

    public BeeVideoPlayerBuilder setNeedErrorHint(boolean need) {
        mUIConfig.needErrorHint = need;
        return this;
    }

    public BeeVideoPlayerBuilder showFirstFrameAsPoster(boolean show) {
        mUIConfig.showFirstFrameAsPoster = show;
        return this;
    }

    public UIConfig buildUIConfig() {
        return mUIConfig;
    }

    public BeeVideoPlayerBuilder setVideoId(String videoId) {
        mVideoConfig.videoId = videoId;
        return this;
    }

    public BeeVideoPlayerBuilder setBusinessId(String businessId) {
        mVideoConfig.businessId = businessId;
        return this;
    }

    public BeeVideoPlayerBuilder setKeepScreenOn(boolean keepScreenOn) {
        mVideoConfig.keepScreenOn = keepScreenOn;
        return this;
    }

    public BeeVideoPlayerBuilder setNeedThumbnail(boolean need) {
        mVideoConfig.needThumbnail = need;
        return this;
    }

    public VideoConfig buildVideoConfig() {
        return mVideoConfig;
    }
}
