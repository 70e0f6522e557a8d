// Stand-in for vendor mini-program container SDK (com.alipay.mobile.h5container.service, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.h5container.service;

public class H5Service {
    public com.alipay.mobile.h5container.api.H5BaseFragment getTopH5BaseFragment() {
        return null;
    }
    public com.alipay.mobile.h5container.api.H5Page getTopH5Page() {
        return null;
    }
}
