// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): the schemes a client knows, by name.
package org.apache.http.conn.scheme;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemeRegistry {
    private final Map<String, Scheme> schemes = new ConcurrentHashMap<>();

    /** Registers the scheme; returns the one it replaces, if any. */
    public Scheme register(Scheme scheme) {
        return schemes.put(scheme.getName(), scheme);
    }

    public Scheme get(String name) {
        return name == null ? null : schemes.get(name.toLowerCase(java.util.Locale.ROOT));
    }
}
