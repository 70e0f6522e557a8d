// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** A sub-channel of a video. */
public class SubCategories {
    public String id;
    public String name;
}
