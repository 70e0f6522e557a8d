// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.appinfo, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.appinfo;

public class UpdateAppException {
    public UpdateAppException(Exception p0) {
    }
    public UpdateAppException() {
    }
    public UpdateAppException(String p0, String p1) {
    }
    public String getCause() {
        return null;
    }
    public String getCode() {
        return null;
    }
    public String getMessage() {
        return null;
    }
}
