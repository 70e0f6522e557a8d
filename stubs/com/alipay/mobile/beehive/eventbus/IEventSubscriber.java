// Stand-in for the Beehive event bus (host runtime, not rebuilt): receives the events of the topics it registered for.
package com.alipay.mobile.beehive.eventbus;

public interface IEventSubscriber {
    void onEvent(String topic, Object data);
}
