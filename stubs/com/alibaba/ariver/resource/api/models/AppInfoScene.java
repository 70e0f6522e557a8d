// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.models, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.models;

public class AppInfoScene {
    public static final String DEBUG = "DEBUG";
    public static final String ONLINE = "ONLINE";
    public Object name() {
        return null;
    }
    public static boolean isDevSource(android.os.Bundle p0) {
        return false;
    }
}
