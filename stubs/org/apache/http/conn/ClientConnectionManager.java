// Stand-in for Android's legacy Apache HTTP client (org.apache.http, not in android-all): the connection manager of a client.
package org.apache.http.conn;

import org.apache.http.conn.scheme.SchemeRegistry;

public interface ClientConnectionManager {
    SchemeRegistry getSchemeRegistry();

    void shutdown();
}
