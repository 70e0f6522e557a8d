// Stand-in for the Nebula H5 container (host runtime, not served here): told whether a page may use a guarded ability.
package com.alipay.mobile.h5container.api;

public interface H5PermissionCallBack {
    void allow();

    void deny();
}
