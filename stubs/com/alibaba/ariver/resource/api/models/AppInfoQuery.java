// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.models, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.models;

public class AppInfoQuery {
    public static com.alibaba.ariver.resource.api.models.AppInfoQuery make(String p0) {
        return null;
    }
    public AppInfoQuery(String p0) {
    }
    public AppInfoQuery() {
    }
    public static Object version(String p0) {
        return null;
    }
}
