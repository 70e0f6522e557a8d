// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.models, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.models;

public class T2Store {
    public T2Store(String p0, String p1, String p2, Object p3) {
    }
    public T2Store() {
    }
    public T2Store(String p0, String p1, String p2, String p3) {
    }
    public boolean getUcJsT2() {
        return false;
    }
    public Object getUcJsT2State() {
        return null;
    }
}
