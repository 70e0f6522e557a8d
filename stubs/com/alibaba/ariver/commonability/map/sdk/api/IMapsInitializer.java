// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.api;

public interface IMapsInitializer {
    void disableCachedMapDataUpdate(boolean p0);
    String getVersion();
    void initialize(android.content.Context p0);
    void loadWorldGridMap(boolean p0);
    void loadWorldVectorMap(boolean p0);
    void setDownloadCoordinateConvertLibrary(boolean p0);
    void setExceptionLogger(Object p0);
}
