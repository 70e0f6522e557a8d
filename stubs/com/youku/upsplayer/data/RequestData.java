// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.data;

/** One HTTP request for a network task. */
public class RequestData {
    public String url;
    public String host;
    public String cookie;
    public String agent;
    public int connect_timeout;
    public int read_timeout;
}
