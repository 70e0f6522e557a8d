// Stand-in for the Beehive event bus (host runtime, not rebuilt): the thread a subscriber is called on.
package com.alipay.mobile.beehive.eventbus;

public enum ThreadMode {
    CURRENT,
    UI,
    BACKGROUND
}
