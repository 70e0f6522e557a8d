// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.eventbus, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.eventbus;

public class ThreadMode {
    public static final String BACKGROUND = "BACKGROUND";
    public static final String UI = "UI";
}
