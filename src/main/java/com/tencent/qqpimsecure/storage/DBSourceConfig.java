package com.tencent.qqpimsecure.storage;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registry of the inner content providers, by authority.
 */
public final class DBSourceConfig {

    private static final Map<String, DataSource> sSources = new LinkedHashMap<>();

    private DBSourceConfig() {
    }

    public static synchronized void register(DataSource source) {
        if (source != null && source.authority != null) {
            sSources.put(source.authority, source);
        }
    }

    public static synchronized DataSource getDataSource(String authority) {
        return authority == null ? null : sSources.get(authority);
    }

    public static synchronized Map<String, DataSource> getAll() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(sSources));
    }
}
