// Stand-in for Beehive video Definition (vendor SDK, not served here): one selectable video quality.
package com.alipay.mobile.beehive.video.base;

import com.youku.playerservice.data.BitStream;

public class Definition {
    public BitStream bitStream;
    public int bps;
    public String desc;
    public int height;
    public String programId;
    public int quality;
    public long size;
    public String text;
    public String url;
    public int width;
}
