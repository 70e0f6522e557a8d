// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** The clip played after the main video, in its streams. */
public class AfterVideoInfo {
    public PreVideoStream[] stream;
}
