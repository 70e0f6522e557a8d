// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** Another language version of a video. */
public class AudioLang {
    public String vid;
    public String lang;
    public String langcode;
}
