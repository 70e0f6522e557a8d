// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.tinypermission, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.tinypermission;

public class H5ApiManager {
    public Object hasWebARCameraPermission(String p0, com.alipay.mobile.h5container.api.H5Page p1, com.alipay.mobile.h5container.api.H5PermissionCallBack p2) {
        return null;
    }
    public boolean hasWebARPermission(String p0, String p1, com.alipay.mobile.h5container.api.H5Page p2) {
        return false;
    }
}
