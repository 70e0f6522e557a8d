// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** Where the viewer stopped last time (seconds, as text). */
public class Playlog {
    public String lastpoint;
}
