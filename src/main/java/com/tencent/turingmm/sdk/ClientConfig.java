package com.tencent.turingmm.sdk;

import java.util.Map;
import java.util.UUID;

/**
 * Identity of this client, from the parameters given to EngineFactory2.create.
 */
public final class ClientConfig {
    public String build = "";
    public String channel = "";
    public String lc = "";
    public String product = "";
    public String softVersion = "";
    public boolean log = false;
    public String serverAddr = "";
    public String guid = "";

    public static ClientConfig from(Map<String, String> params, String guid) {
        ClientConfig c = new ClientConfig();
        c.build = value(params, "build");
        c.channel = value(params, "channel");
        c.lc = value(params, "lc");
        c.product = value(params, "product");
        c.softVersion = value(params, "softversion");
        c.log = Boolean.parseBoolean(value(params, "log"));
        c.serverAddr = value(params, "serveraddr");
        c.guid = guid == null || guid.isEmpty() ? UUID.randomUUID().toString() : guid;
        return c;
    }

    private static String value(Map<String, String> params, String key) {
        String v = params == null ? null : params.get(key);
        return v == null ? "" : v;
    }

    /** The server's base URL; an address without a scheme gets https. Empty when none is set. */
    public String serverUrl() {
        if (serverAddr.isEmpty()) {
            return "";
        }
        return serverAddr.contains("://") ? serverAddr : "https://" + serverAddr;
    }
}
