// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.data;

public class UrlItem {
    public Object channel;
    public Object isVid;
    public Object url;
}
