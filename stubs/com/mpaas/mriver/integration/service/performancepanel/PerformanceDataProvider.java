// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.service.performancepanel, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.service.performancepanel;

public class PerformanceDataProvider {
    public Object provideData(Object p0) {
        return null;
    }
    public static void setFirstScreenLoadTime(long p0) {
        
    }
    public static void setPageSwitchTime(int p0) {
        
    }
    public static void setTabFinishedCached(boolean p0) {
        
    }
    public PerformanceDataProvider(boolean p0, String p1) {
    }
    public PerformanceDataProvider() {
    }
}
