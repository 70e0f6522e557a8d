// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.base, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.base;

public class Definition {
    public Object bitStream;
    public Object bps;
    public Object desc;
    public Object height;
    public Object programId;
    public static final int quality = 0;
    public Object size;
    public Object text;
    public Object url;
    public Object width;
}
