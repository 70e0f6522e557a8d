package com.telsalia.android.http.cache;

/**
 * How a request uses the response cache.
 */
public enum CacheMode {
    /** Only the network; responses are cached when the server's cache headers allow it. */
    DEFAULT,
    /** Only the network; nothing is cached. */
    NO_CACHE,
    /** The network first; when it fails, the cached response if there is one. */
    REQUEST_FAILED_READ_CACHE,
    /** The cached response if there is one, otherwise the network. */
    IF_NONE_CACHE_REQUEST,
    /** The cached response first (onCacheSuccess), then the network (onSuccess). */
    FIRST_CACHE_THEN_REQUEST
}
