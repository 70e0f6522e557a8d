// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.video.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.video.data;

public class VideoPlayParams {
    public static final String TYPE_LAZY = "TYPE_LAZY";
    public static final String TYPE_URL = "TYPE_URL";
    public Object checkVideoSize;
    public Object mBizId;
    public String mEffect;
    public Object mEnableAudio;
    public Object mEnableCache;
    public java.util.Map<String, String> mHeader;
    public Object mProgressInterval;
    public Object mType;
    public Object mVideoId;
    public Object refer;
    public Object resetWhenCompleted;
}
