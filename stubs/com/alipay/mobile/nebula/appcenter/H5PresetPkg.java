// Stand-in for the Nebula H5 container (host runtime, not served here): the bundled packages and the assets folder they are in.
package com.alipay.mobile.nebula.appcenter;

import java.util.HashMap;
import java.util.Map;

public class H5PresetPkg {
    private Map<String, H5PresetInfo> preSetInfo = new HashMap<>();
    private String presetPath;

    public void setPreSetInfo(Map<String, H5PresetInfo> preSetInfo) {
        this.preSetInfo = preSetInfo;
    }

    public Map<String, H5PresetInfo> getPreSetInfo() {
        return preSetInfo;
    }

    public void setPresetPath(String presetPath) {
        this.presetPath = presetPath;
    }

    public String getPresetPath() {
        return presetPath;
    }
}
