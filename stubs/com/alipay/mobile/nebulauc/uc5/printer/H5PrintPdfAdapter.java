// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulauc.uc5.printer, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulauc.uc5.printer;

public class H5PrintPdfAdapter {
    public H5PrintPdfAdapter(Object p0, byte[] p1) {
    }
    public H5PrintPdfAdapter() {
    }
}
