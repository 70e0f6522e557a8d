// Stand-in for LiveEventBus (not served here): the members this app calls.
package com.jeremyliao.liveeventbus;

import com.jeremyliao.liveeventbus.core.Config;
import com.jeremyliao.liveeventbus.core.LiveEventBusCore;
import com.jeremyliao.liveeventbus.core.Observable;

/** A keyed event bus delivering on the main looper. */
public final class LiveEventBus {
    private LiveEventBus() {
    }

    public static <T> Observable<T> get(String key, Class<T> type) {
        return LiveEventBusCore.get().with(key, type);
    }

    public static Observable<Object> get(String key) {
        return LiveEventBusCore.get().with(key, Object.class);
    }

    public static Config config() {
        return LiveEventBusCore.get().config();
    }
}
