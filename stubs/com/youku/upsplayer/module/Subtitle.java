// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** A subtitle file of a video. */
public class Subtitle {
    public String url;
    public String subtitle_lang;
}
