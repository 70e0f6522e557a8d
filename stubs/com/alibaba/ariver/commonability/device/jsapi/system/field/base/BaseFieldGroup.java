// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.device.jsapi.system.field.base, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.device.jsapi.system.field.base;

public class BaseFieldGroup {
    public java.util.List<String> getFieldNames() {
        return null;
    }
    public void putFieldValues(android.content.Context p0, com.alibaba.ariver.app.api.App p1, java.util.Map<String, Object> p2) {
        
    }
}
