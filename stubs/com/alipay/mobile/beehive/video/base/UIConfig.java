// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.base, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.base;

import android.graphics.drawable.Drawable;

/** Which player controls show and how. */
public class UIConfig {
    public static boolean showCenterPlayBtnWhenStarted;
    public boolean alwaysShowBottomBar;
    public Drawable bottomBackground;
    public boolean hideBottomBarWhenPoster;
    public int mobileNetHintLevel;
    public boolean needBackView;
    public boolean needBottomToolbar = true;
    public boolean needBufferingView = true;
    public boolean needCenterPlayBtn = true;
    public boolean needErrorHint = true;
    public boolean needGestureOper = true;
    public boolean needPageGesture;
    public boolean needProgressGesture = true;
    public boolean needSliceProgress;
    public boolean needYoukuWaterMark;
    public Drawable placeHolderDefaultDrawable;
    public String placeHolderId;
    public String seekbarForeColor;
    public boolean showAdjustPlaySpeed;
    public boolean showBottomBarWhenStarted;
    public boolean showCloseBtnWhenStarted;
    public boolean showControlBar = true;
    public boolean showFirstFrameAsPoster;
    public boolean showFlowRate;
    public boolean showFullScreenBtn = true;
    public boolean showMuteBtn;
    public boolean showPlayBtn = true;
    public int showPlayRateThreshold;
    public boolean useUserBackground;
}
