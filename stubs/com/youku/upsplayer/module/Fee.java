// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** Ways a video can be paid for. */
public class Fee {
    public String[] paid_type;
}
