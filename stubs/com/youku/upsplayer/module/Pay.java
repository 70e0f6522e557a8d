// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** Price state of a paid video. */
public class Pay {
    public boolean can_play;
    public int price;
    public int duration;
}
