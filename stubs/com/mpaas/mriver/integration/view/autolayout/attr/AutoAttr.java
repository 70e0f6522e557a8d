// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.autolayout.attr, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view.autolayout.attr;

public class AutoAttr {
    public void apply(android.view.View p0) {
        
    }
    public Object attrType() {
        return null;
    }
    public String getValue() {
        return null;
    }
    public void setScale(float p0) {
        
    }
}
