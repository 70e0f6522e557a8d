// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** One segment of a pre- or after-video clip. */
public class PreVideoSegs {
    public String cdn_url;
    public String rtmp_url;
    public int total_milliseconds_video;
}
