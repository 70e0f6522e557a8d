// Stand-in for the Nebula H5 container (host runtime, not served here): a node of the page tree that events are sent to.
package com.alipay.mobile.h5container.api;

public interface H5CoreNode {
    H5CoreNode getParent();
}
