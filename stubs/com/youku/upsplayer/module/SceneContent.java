// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** Scene data of a video. */
public class SceneContent {
    public String content;
}
