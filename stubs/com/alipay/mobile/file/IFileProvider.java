// Stand-in for vendor mini-program container SDK (com.alipay.mobile.file, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.file;

public class IFileProvider {
    public java.io.File getRootFile() {
        return null;
    }
}
