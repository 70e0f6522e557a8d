// Stand-in for the Alipay Nebula H5 container (host runtime, not rebuilt): tiny-app switches read from the config service.
package com.alipay.mobile.nebulacore.config;

import java.util.ArrayList;
import java.util.List;

public class TinyAppConfig {
    private static final TinyAppConfig sInstance = new TinyAppConfig();
    private final List<String> rootCheckWhiteList = new ArrayList<>();

    public static TinyAppConfig getInstance() {
        return sInstance;
    }

    /** App ids allowed to ask for the root status ("all" allows every app). Empty by default. */
    public List<String> getRootCheckWhiteList() {
        return rootCheckWhiteList;
    }
}
