package pelmelix.common.internal.utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps weak references to long-lived objects so that leaks can be looked for.
 */
public class MemoryMonitor {

    private static final List<WeakReference<Object>> sObjects = new ArrayList<>();

    public static synchronized void addObject(Object object) {
        if (object == null) {
            return;
        }
        Iterator<WeakReference<Object>> it = sObjects.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        sObjects.add(new WeakReference<>(object));
    }

    /** Number of watched objects still alive. */
    public static synchronized int getAliveCount() {
        int count = 0;
        for (WeakReference<Object> ref : sObjects) {
            if (ref.get() != null) {
                count++;
            }
        }
        return count;
    }
}
