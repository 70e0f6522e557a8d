// Stand-in for the Nebula H5 container (host runtime, not served here): a native handler of JavaScript API actions.
package com.alipay.mobile.h5container.api;

public interface H5Plugin {
    void onInitialize(H5CoreNode coreNode);

    void onPrepare(H5EventFilter filter);

    boolean interceptEvent(H5Event event, H5BridgeContext context);

    boolean handleEvent(H5Event event, H5BridgeContext context);

    void onRelease();
}
