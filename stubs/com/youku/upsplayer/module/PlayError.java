// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** A server error in the answer. */
public class PlayError {
    public int code;
    public String note;
}
