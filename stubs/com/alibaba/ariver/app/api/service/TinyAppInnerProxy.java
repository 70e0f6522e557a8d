// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.service, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.service;

public class TinyAppInnerProxy {
    public static boolean isInner(com.alibaba.ariver.app.api.App p0) {
        return false;
    }
}
