// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.app.bridge, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.app.bridge;

/** Receives one asynchronous result. */
public interface H5DataCallback<T> {
    void callback(T data);
}
