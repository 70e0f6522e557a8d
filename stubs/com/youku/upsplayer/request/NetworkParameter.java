// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.request;

/** Connection settings of an ups request; timeouts in milliseconds. */
public class NetworkParameter {
    public int connect_timeout;
    public int read_timeout;
    public String cookie;
    public String userAgent;

    @Override
    public String toString() {
        return "NetworkParameter{connect_timeout=" + connect_timeout + ", read_timeout=" + read_timeout + "}";
    }
}
