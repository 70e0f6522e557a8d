// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.api.track, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.api.track;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Per-node tracking state (kept as node data). */
public class EventTrackStore {
    public final Map<String, String> fullLinkAttrMap = new ConcurrentHashMap<>();
    public boolean hasGotEmbedWebView;
    public boolean hasScriptChecked;
    public boolean isShowLoading;
}
