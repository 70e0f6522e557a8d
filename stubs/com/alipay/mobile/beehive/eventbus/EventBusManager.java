// Stand-in for the Beehive event bus (host runtime, not rebuilt): topic-based publish/subscribe within the process.
package com.alipay.mobile.beehive.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();

    private static final class Subscription {
        final IEventSubscriber subscriber;
        final ThreadMode mode;

        Subscription(IEventSubscriber subscriber, ThreadMode mode) {
            this.subscriber = subscriber;
            this.mode = mode;
        }
    }

    private final Map<String, List<Subscription>> topics = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public void register(IEventSubscriber subscriber, ThreadMode mode, String... eventTopics) {
        for (String topic : eventTopics) {
            topics.computeIfAbsent(topic, k -> new CopyOnWriteArrayList<>()).add(new Subscription(subscriber, mode));
        }
    }

    public void unregister(IEventSubscriber subscriber) {
        for (List<Subscription> list : topics.values()) {
            for (Subscription s : new ArrayList<>(list)) {
                if (s.subscriber == subscriber) {
                    list.remove(s);
                }
            }
        }
    }

    public void post(String topic) {
        post(null, topic);
    }

    /** Sends data to every subscriber of the topic, each on its thread. */
    public void post(Object data, String topic) {
        List<Subscription> list = topics.get(topic);
        if (list == null) {
            return;
        }
        for (Subscription s : list) {
            Runnable call = () -> s.subscriber.onEvent(topic, data);
            if (s.mode == ThreadMode.UI) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    mainHandler.post(call);
                }
            } else if (s.mode == ThreadMode.BACKGROUND) {
                background.execute(call);
            } else {
                call.run();
            }
        }
    }
}
