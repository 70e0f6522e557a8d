// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.base, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.base;

public class VideoConfig {
    public static final String EFFECT_TRANSPARENT = "EFFECT_TRANSPARENT";
    public String appId;
    public Object appVersion;
    public int businessId;
    public com.alibaba.fastjson.JSONObject extraInfo;
    public Object extraMap;
    public Object forceOpenLocalStorage;
    public Object header;
    public Object isBackgroundBlur;
    public Object isBackgroundTransparent;
    public Object isLooping;
    public Object isMuteWhenPlaying;
    public Object isTransparentVideo;
    public Object keepScreenOn;
    public int loopingStartPos;
    public int loopingStopPos;
    public Object maxCacheTime;
    public Object minCacheTime;
    public Object needCenterCrop;
    public Object needCheckVideoSize;
    public int needThumbnail;
    public Object playMode;
    public Object playOrientation;
    public Object referUrl;
    public int selfLooping;
    public Object startPlayPos;
    public Object thumbUrl;
    public Object videoDuration;
    public Object videoEffect;
    public String videoId;
    public Object videoRotation;
    public String youkuCCode;
}
