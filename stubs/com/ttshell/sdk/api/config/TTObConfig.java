// Stand-in for the Pangolin (ttshell) ad SDK (not served here): never has an ad; the members this app calls.
package com.ttshell.sdk.api.config;

public class TTObConfig {
    private final String appId;
    private final String appName;
    private final boolean debug;

    TTObConfig(Builder b) {
        this.appId = b.appId;
        this.appName = b.appName;
        this.debug = b.debug;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        String appId;
        String appName;
        boolean debug;
        boolean useTextureView;
        int titleBarTheme;
        boolean allowShowNotify;
        boolean allowShowPageWhenScreenLock;
        int[] directDownloadNetworkType;
        boolean supportMultiProcess;

        public Builder appId(String v) { appId = v; return this; }
        public Builder appName(String v) { appName = v; return this; }
        public Builder useTextureView(boolean v) { useTextureView = v; return this; }
        public Builder titleBarTheme(int v) { titleBarTheme = v; return this; }
        public Builder allowShowNotify(boolean v) { allowShowNotify = v; return this; }
        public Builder allowShowPageWhenScreenLock(boolean v) { allowShowPageWhenScreenLock = v; return this; }
        public Builder debug(boolean v) { debug = v; return this; }
        public Builder directDownloadNetworkType(int... v) { directDownloadNetworkType = v; return this; }
        public Builder supportMultiProcess(boolean v) { supportMultiProcess = v; return this; }

        public TTObConfig build() {
            return new TTObConfig(this);
        }
    }
}
