// Stand-in for the Nebula H5 container (host runtime, not served here): a plugin base that handles nothing until a subclass says so.
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin implements H5Plugin {
    private H5CoreNode coreNode;

    @Override
    public void onInitialize(H5CoreNode coreNode) {
        this.coreNode = coreNode;
    }

    /** The page or session this plugin was made for. */
    public H5CoreNode getCoreNode() {
        return coreNode;
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    @Override
    public void onRelease() {
    }
}
