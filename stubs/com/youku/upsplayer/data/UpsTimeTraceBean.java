// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.data;

/** Time stamps of one ups request, in milliseconds. */
public class UpsTimeTraceBean {
    public long startTime;
    public long endTime;
}
