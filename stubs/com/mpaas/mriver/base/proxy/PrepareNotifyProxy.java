// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.proxy, host runtime, not rebuilt): the host's performance-event sink (the host registers one; this base records nothing).
package com.mpaas.mriver.base.proxy;

public class PrepareNotifyProxy {
    /** One APM event: its id and up to four parameter strings. */
    public void notify(String appId, com.alibaba.ariver.resource.api.prepare.PrepareStatus status) {
    }

    public void apmEvent(String eventId, String param1, String param2, String param3, String extParams) {
    }
}
