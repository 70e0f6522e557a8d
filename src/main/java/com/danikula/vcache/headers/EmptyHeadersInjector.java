package com.danikula.vcache.headers;

import java.util.HashMap;
import java.util.Map;

/**
 * An {@link HeaderInjector} implementation that creates empty {@code Map}.
 */
public class EmptyHeadersInjector implements HeaderInjector {

    @Override
    public Map<String, String> addHeaders(String url) {
        // Returns a fresh mutable map on every call, so no headers are added.
        return new HashMap<>();
    }

}
