package com.danikula.vcache.headers;

import java.util.Map;

/**
 * Strategy for injecting some custom headers to each http request.
 */
public interface HeaderInjector {

    /**
     * Returns custom headers for given url.
     *
     * @param url video url to play that needs headers
     * @return headers for given url
     */
    Map<String, String> addHeaders(String url);

}
