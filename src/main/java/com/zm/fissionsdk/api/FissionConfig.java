package com.zm.fissionsdk.api;

import com.zm.fissionsdk.api.interfaces.IFissionRuntime;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Start-up settings of the SDK.
 */
public class FissionConfig {
    private final String token;
    private final String appId;
    private final String appName;
    private final String channel;
    private final boolean debug;
    private final boolean allowShowNotification;
    private final boolean showDownloadToast;
    private final IFissionRuntime fissionRuntime;
    private final FissionSensitivityController sensitivityController;
    private final Map<String, Object> globalConfig;

    private FissionConfig(Builder b) {
        token = b.token;
        appId = b.appId;
        appName = b.appName;
        channel = b.channel;
        debug = b.debug;
        allowShowNotification = b.allowShowNotification;
        showDownloadToast = b.showDownloadToast;
        fissionRuntime = b.fissionRuntime;
        sensitivityController = b.sensitivityController != null ? b.sensitivityController
                : new FissionSensitivityController.Builder().build();
        globalConfig = Collections.unmodifiableMap(new HashMap<>(b.globalConfig));
    }

    public String getToken() {
        return token;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isAllowShowNotification() {
        return allowShowNotification;
    }

    public boolean isShowDownloadToast() {
        return showDownloadToast;
    }

    public IFissionRuntime getFissionRuntime() {
        return fissionRuntime;
    }

    public FissionSensitivityController getSensitivityController() {
        return sensitivityController;
    }

    public Map<String, Object> getGlobalConfig() {
        return globalConfig;
    }

    public static class Builder {
        private String token;
        private String appId;
        private String appName;
        private String channel;
        private boolean debug;
        private boolean allowShowNotification = true;
        private boolean showDownloadToast = true;
        private IFissionRuntime fissionRuntime;
        private FissionSensitivityController sensitivityController;
        private final Map<String, Object> globalConfig = new HashMap<>();

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAllowShowNotification(boolean allow) {
            this.allowShowNotification = allow;
            return this;
        }

        public Builder setShowDownloadToast(boolean show) {
            this.showDownloadToast = show;
            return this;
        }

        public Builder setFissionRuntime(IFissionRuntime runtime) {
            this.fissionRuntime = runtime;
            return this;
        }

        public Builder setSensitivityController(FissionSensitivityController controller) {
            this.sensitivityController = controller;
            return this;
        }

        public Builder addGlobalConfig(String key, Object value) {
            globalConfig.put(key, value);
            return this;
        }

        public FissionConfig build() {
            return new FissionConfig(this);
        }
    }
}
