// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.activity, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.activity;

public class DefaultFragmentManager {
    public DefaultFragmentManager(com.alibaba.ariver.app.api.App p0, int p1, androidx.fragment.app.Fragment p2) {
    }
    public DefaultFragmentManager() {
    }
    public com.alibaba.ariver.app.api.ui.fragment.RVFragment createFragment() {
        return null;
    }
}
