// Stand-in for Beehive video UrlItem (vendor SDK, not served here): one backup play address.
package com.alipay.mobile.beehive.video.data;

public class UrlItem {
    /** Source channel of the address, reported with the play. */
    public String channel;
    /** True when url is a video id rather than an address. */
    public boolean isVid;
    public String url;
}
