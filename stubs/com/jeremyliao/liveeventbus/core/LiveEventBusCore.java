// Stand-in for LiveEventBus (not served here): the members this app calls.
package com.jeremyliao.liveeventbus.core;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The channels by key. Posts are delivered on the main looper: at once to forever-observers and
 * to observers whose owner is at least STARTED; an observer whose owner is below STARTED gets the
 * latest value posted since it subscribed when its owner reaches STARTED. Observers of a destroyed
 * owner are removed.
 */
public final class LiveEventBusCore {
    private static final LiveEventBusCore INSTANCE = new LiveEventBusCore();
    private final Map<String, Channel<Object>> channels = new HashMap<>();
    private final Config config = new Config();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static LiveEventBusCore get() {
        return INSTANCE;
    }

    public Config config() {
        return config;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        Channel<Object> ch = channels.get(key);
        if (ch == null) {
            ch = new Channel<>(key);
            channels.put(key, ch);
        }
        return (Observable<T>) ch;
    }

    private synchronized void drop(String key, Channel<?> ch) {
        if (config.autoClear && channels.get(key) == ch) channels.remove(key);
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    private final class Channel<T> implements Observable<T> {
        private final String key;
        private final Map<Observer<T>, Entry<T>> observers = new LinkedHashMap<>();

        Channel(String key) {
            this.key = key;
        }

        @Override
        public void post(T value) {
            onMain(() -> {
                List<Entry<T>> list = new ArrayList<>(observers.values());
                for (Entry<T> e : list) e.offer(value);
            });
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<T> observer) {
            onMain(() -> {
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
                Entry<T> e = new Entry<>(this, observer, owner);
                observers.put(observer, e);
                owner.getLifecycle().addObserver(e);
            });
        }

        @Override
        public void observeForever(Observer<T> observer) {
            onMain(() -> observers.put(observer, new Entry<>(this, observer, null)));
        }

        @Override
        public void removeObserver(Observer<T> observer) {
            onMain(() -> {
                Entry<T> e = observers.remove(observer);
                if (e != null && e.owner != null) e.owner.getLifecycle().removeObserver(e);
                if (observers.isEmpty()) drop(key, this);
            });
        }
    }

    private static final class Entry<T> implements LifecycleEventObserver {
        final Channel<T> channel;
        final Observer<T> observer;
        final LifecycleOwner owner;
        boolean hasPending;
        T pending;

        Entry(Channel<T> channel, Observer<T> observer, LifecycleOwner owner) {
            this.channel = channel;
            this.observer = observer;
            this.owner = owner;
        }

        boolean active() {
            return owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        void offer(T value) {
            if (active()) {
                observer.onChanged(value);
            } else {
                pending = value;
                hasPending = true;
            }
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                channel.removeObserver(observer);
                return;
            }
            if (hasPending && active()) {
                T v = pending;
                pending = null;
                hasPending = false;
                observer.onChanged(v);
            }
        }
    }
}
