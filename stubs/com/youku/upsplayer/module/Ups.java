// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** Request ids from the server. */
public class Ups {
    public String psid;
}
