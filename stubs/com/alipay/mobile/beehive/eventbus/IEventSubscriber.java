// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.eventbus, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.eventbus;

public interface IEventSubscriber {
    void onEvent(String p0, Object p1);
}
