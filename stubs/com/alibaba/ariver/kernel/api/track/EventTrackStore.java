// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.api.track, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.api.track;

public class EventTrackStore {
    public Object fullLinkAttrMap;
    public Object hasGotEmbedWebView;
    public Object hasScriptChecked;
    public Object isShowLoading;
}
