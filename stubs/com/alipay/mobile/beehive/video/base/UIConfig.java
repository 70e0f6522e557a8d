// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.base, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.base;

public class UIConfig {
    public int alwaysShowBottomBar;
    public Object bottomBackground;
    public int hideBottomBarWhenPoster;
    public int mobileNetHintLevel;
    public Object needBackView;
    public int needBottomToolbar;
    public Object needCenterPlayBtn;
    public Object needErrorHint;
    public Object needGestureOper;
    public Object needPageGesture;
    public Object needProgressGesture;
    public Object needSliceProgress;
    public Object needYoukuWaterMark;
    public Object placeHolderDefaultDrawable;
    public Object placeHolderId;
    public Object seekbarForeColor;
    public Object showAdjustPlaySpeed;
    public int showBottomBarWhenStarted;
    public Object showCenterPlayBtnWhenStarted;
    public Object showCloseBtnWhenStarted;
    public int showControlBar;
    public Object showFirstFrameAsPoster;
    public Object showFlowRate;
    public int showFullScreenBtn;
    public int showMuteBtn;
    public Object showPlayBtn;
    public int showPlayRateThreshold;
    public int useUserBackground;
}
