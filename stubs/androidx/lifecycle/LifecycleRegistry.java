// Stand-in for AndroidX lifecycle-runtime LifecycleRegistry (not served here): a working lifecycle that drives its observers.
package androidx.lifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final WeakReference<LifecycleOwner> owner;
    private final LinkedHashMap<LifecycleObserver, Entry> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    private static final class Entry {
        State state;
        final LifecycleEventObserver observer;
        Entry(LifecycleObserver o, State s) { observer = Lifecycling.lifecycleEventObserver(o); state = s; }
    }

    public LifecycleRegistry(LifecycleOwner provider) {
        owner = new WeakReference<>(provider);
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) return;
        Entry e = new Entry(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, e);
        LifecycleOwner o = owner.get();
        if (o == null) return;
        while (e.state.compareTo(state) < 0 && observers.containsKey(observer)) {
            Event ev = Event.upFrom(e.state);
            e.state = ev.getTargetState();
            e.observer.onStateChanged(o, ev);
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public int getObserverCount() {
        return observers.size();
    }

    public void setCurrentState(State next) {
        moveTo(next);
    }

    @Deprecated
    public void markState(State next) {
        moveTo(next);
    }

    public void handleLifecycleEvent(Event event) {
        moveTo(event.getTargetState());
    }

    private void moveTo(State next) {
        if (state == next) return;
        if (state == State.DESTROYED && next != State.DESTROYED) return;
        state = next;
        LifecycleOwner o = owner.get();
        if (o == null) return;
        for (Map.Entry<LifecycleObserver, Entry> me : new ArrayList<>(observers.entrySet())) {
            Entry e = me.getValue();
            while (observers.get(me.getKey()) == e && e.state != state) {
                Event ev;
                if (e.state.compareTo(state) < 0) {
                    ev = Event.upFrom(e.state);
                } else {
                    ev = Event.downFrom(e.state);
                }
                if (ev == null) break;
                e.state = ev.getTargetState();
                e.observer.onStateChanged(o, ev);
            }
        }
        if (state == State.DESTROYED) observers.clear();
    }
}
