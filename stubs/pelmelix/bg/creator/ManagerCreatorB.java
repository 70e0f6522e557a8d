// Stand-in for the PELMELIX (TMS) security SDK (not served here): the members this app calls; the Wi-Fi detector never finds an attack.
package pelmelix.bg.creator;

import java.util.HashMap;
import java.util.Map;

public final class ManagerCreatorB {
    private static final Map<Class<?>, Object> MANAGERS = new HashMap<>();

    private ManagerCreatorB() {
    }

    /** One shared manager per class, built with its no-argument constructor. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getManager(Class<T> clazz) {
        Object manager = MANAGERS.get(clazz);
        if (manager == null) {
            try {
                manager = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            MANAGERS.put(clazz, manager);
        }
        return (T) manager;
    }
}
