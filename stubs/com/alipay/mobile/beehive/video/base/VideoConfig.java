// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.base, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.base;

import java.util.Map;

/** What to play and how (source, looping, caching, orientation...). */
public class VideoConfig {
    public static final String EFFECT_TRANSPARENT = "EFFECT_TRANSPARENT";
    public String appId;
    public String appVersion;
    public String businessId;
    public com.alibaba.fastjson.JSONObject extraInfo;
    public Map<String, String> extraMap;
    public boolean forceOpenLocalStorage;
    public Map<String, String> header;
    public boolean isBackgroundBlur;
    public boolean isBackgroundTransparent;
    public boolean isLooping;
    public boolean isMuteWhenPlaying;
    public boolean isTransparentVideo;
    public boolean keepScreenOn = true;
    public long loopingStartPos = -1;
    public long loopingStopPos = -1;
    public float maxCacheTime;
    public float minCacheTime;
    public boolean needCenterCrop;
    public boolean needCheckVideoSize;
    public boolean needThumbnail;
    public String playMode;
    public int playOrientation;
    public String referUrl;
    public boolean selfLooping;
    public long startPlayPos;
    public String thumbUrl;
    public long videoDuration;
    public String videoEffect;
    public String videoId;
    public int videoRotation;
    public String youkuCCode;
}
