// Stand-in for the pelmelix (TMS) SDK ad module (not served here): ad service
package com.pelmelix.module.ad;

import java.util.HashMap;
import java.util.List;

/**
 * Ad service without an ad source: every request answers no ads, and the event reports go
 * nowhere.
 */
public class AdManager {
    private boolean mInited;

    public void init() { mInited = true; }

    /** Ads per requested position; each position maps to an empty list. */
    public HashMap<AdConfig, List<StyleAdEntity>> getMultPositionAdByList(List<AdConfig> configs, long timeoutMillis) {
        HashMap<AdConfig, List<StyleAdEntity>> result = new HashMap<>();
        if (configs != null) {
            for (AdConfig c : configs) result.put(c, new java.util.ArrayList<>());
        }
        return result;
    }

    public void onAdClick(StyleAdEntity item) { }
    public void onAdDisplay(StyleAdEntity item) { }
    public void onAdAppActive(StyleAdEntity item) { }
    public void onAdAppDownloadStart(StyleAdEntity item) { }
    public void onAdAppDownloadSucceed(StyleAdEntity item, String filePath) { }
    public void onAdAppInstall(StyleAdEntity item) { }
}
