// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** Playback switches of a video. */
public class Controller {
    public String is_phone_stream;
    public int stream_mode;
}
