// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.app.storage, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.app.storage;

public class MapStorageClient {
    public static final String INSTANCE = "INSTANCE";
}
