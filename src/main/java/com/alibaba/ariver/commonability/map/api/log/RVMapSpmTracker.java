package com.alibaba.ariver.commonability.map.api.log;

import android.content.Context;

import java.util.Map;

/**
 * Host hook for map SPM tracking (exposure and click events with a seed id and business tag).
 */
public interface RVMapSpmTracker {

    void expose(Context context, String seedId, String bizCode, Map<String, String> extras);

    void click(Context context, String seedId, String bizCode, Map<String, String> extras);
}
