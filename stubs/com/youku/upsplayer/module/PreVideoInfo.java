// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** The clip played before the main video, in its streams. */
public class PreVideoInfo {
    public PreVideoStream[] stream;
}
