// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** One quality of a pre- or after-video clip. */
public class PreVideoStream {
    public String stream_type;
    public PreVideoSegs[] segs;
}
