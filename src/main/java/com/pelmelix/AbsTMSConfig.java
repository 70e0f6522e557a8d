package com.pelmelix;

/**
 * Settings the Wi-Fi security SDK asks the host app for. Subclasses pick the server.
 */
public abstract class AbsTMSConfig {

    /**
     * Host name of the SDK's TCP server; asked each time the SDK connects.
     */
    public abstract String getServerAddress();

    /** Port of the TCP server. */
    public int getServerPort() {
        return 443;
    }
}
