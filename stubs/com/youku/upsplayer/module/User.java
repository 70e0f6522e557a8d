// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** The viewer as the server sees them. */
public class User {
    public String uid;
    public boolean vip;
}
