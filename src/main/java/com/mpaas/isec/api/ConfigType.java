package com.mpaas.isec.api;

import java.util.Objects;

/**
 * Identifies a TLS endpoint (host and port); used as the key of per-endpoint configuration and
 * failure counts.
 */
public class ConfigType {
    public final String host;
    public final int port;

    public ConfigType(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConfigType)) {
            return false;
        }
        ConfigType other = (ConfigType) o;
        return port == other.port && Objects.equals(host, other.host);
    }

    @Override
    public int hashCode() {
        return Objects.hash(host, port);
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
