// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.storage, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.storage;

public interface KVStorageProxy {
    String getString(String p0, String p1);
    void putString(String p0, String p1, String p2);
    void clear(String p0);
    void remove(String p0, String p1);
}
