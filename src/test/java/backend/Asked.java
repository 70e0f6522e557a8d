package backend;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test helper: counts the app's calls to one of the backend's endpoints from now on; the endpoint
 * answers them, but for the first {@code failing} ones, which meet the server down.
 */
public final class Asked {
    private Asked() {
    }

    @SuppressWarnings("unchecked")
    public static AtomicInteger count(String path, int failing) throws Exception {
        Field field = Backend.class.getDeclaredField("endpoints");
        field.setAccessible(true);
        Backend backend = Backend.start();
        Backend.Endpoint served = ((Map<String, Backend.Endpoint>) field.get(backend)).get(path);
        AtomicInteger asked = new AtomicInteger();
        backend.on(path, call -> {
            if (asked.incrementAndGet() <= failing) {
                throw new Backend.Failure(500, "down");
            }
            return served.handle(call);
        });
        return asked;
    }
}
