// Stand-in for the ad SDK (not served here): the click-handling types its native-ad handlers build on; the SDK never has an ad.
package xyz.calretra.ad;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes an ad's events, with the view they came from, to the listeners it was made with. */
public class AdEventDispatcher {
    public interface Listener {
        void onEvent(Enum<?> event, Object source);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public AdEventDispatcher(Listener... listeners) {
        for (Listener listener : listeners) {
            this.listeners.add(listener);
        }
    }

    public void dispatch(Enum<?> event, Object source) {
        for (Listener listener : listeners) {
            listener.onEvent(event, source);
        }
    }
}
