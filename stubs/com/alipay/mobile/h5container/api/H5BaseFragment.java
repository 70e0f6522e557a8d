// Stand-in for the Nebula H5 container (host runtime, not served here): a fragment showing one page.
package com.alipay.mobile.h5container.api;

public class H5BaseFragment {
    private H5Page h5Page;

    public void setH5Page(H5Page h5Page) {
        this.h5Page = h5Page;
    }

    public H5Page getH5Page() {
        return h5Page;
    }
}
