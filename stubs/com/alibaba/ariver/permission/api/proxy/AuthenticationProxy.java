// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.permission.api.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.permission.api.proxy;

public class AuthenticationProxy {
    public Object hasPermission(String p0, String p1, String p2, com.alibaba.ariver.app.api.Page p3) {
        return null;
    }
}
