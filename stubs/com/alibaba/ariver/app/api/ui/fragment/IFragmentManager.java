// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui.fragment, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.ui.fragment;

public class IFragmentManager {
    public Object getFirstFragment() {
        return null;
    }
    public Object getFragments() {
        return null;
    }
    public Object getTopFragment() {
        return null;
    }
}
