// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.device.jsapi.system.field.base, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.device.jsapi.system.field.base;

public interface FieldGroup {
    java.util.List<String> getFieldNames();
    void onCreate(android.content.Context p0);
    void onRelease(android.content.Context p0);
    void putFieldValues(android.content.Context p0, com.alibaba.ariver.app.api.App p1, java.util.Map<String, Object> p2);
}
