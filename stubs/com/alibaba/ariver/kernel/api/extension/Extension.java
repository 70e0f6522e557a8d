// Stand-in for the Ariver container core (host runtime, not rebuilt): an implementation of one or more extension points.
package com.alibaba.ariver.kernel.api.extension;

public interface Extension {
    void onInitialized();

    void onFinalized();
}
