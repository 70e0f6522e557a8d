package pelmelix.common.internal.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads native libraries once each.
 */
public class LibraryLoadUtil {

    private static final Set<String> sLoaded = new HashSet<>();

    /** Loads lib&lt;name&gt;.so; throws UnsatisfiedLinkError when it is not there. */
    public static synchronized void loadLibrary(String name) {
        if (sLoaded.contains(name)) {
            return;
        }
        System.loadLibrary(name);
        sLoaded.add(name);
    }
}
