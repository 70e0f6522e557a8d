// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.app.core, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.app.core;

public class H5MapLocation {
    public H5MapLocation(com.alibaba.ariver.commonability.map.app.core.H5MapLocation p0) {
    }
    public H5MapLocation() {
    }
    public static String getErrorCode(android.location.Location p0) {
        return null;
    }
    public static Object getErrorInfo(android.location.Location p0) {
        return null;
    }
    public void setLatitude(int p0) {
        
    }
    public void setLongitude(int p0) {
        
    }
}
