// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** Membership offer shown for a paid video. */
public class VipPayInfo {
    public String text;
    public String link;
}
