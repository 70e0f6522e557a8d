package com.telsalia.router;

import android.content.Context;

/**
 * Told when a route names no known page.
 */
public interface RouterNotFoundHandler {

    /**
     * @param host   the route path that was asked for
     * @param params the route params, as text
     */
    void noActivityFound(Context context, String host, String params);
}
