// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.content, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.content;

public class ResourceUtils {
    public static Object getEntryInfo(com.alibaba.ariver.resource.api.models.AppModel p0) {
        return null;
    }
}
