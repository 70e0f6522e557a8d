// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.h5, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.h5;

public class YoukuUTProxy {
}
