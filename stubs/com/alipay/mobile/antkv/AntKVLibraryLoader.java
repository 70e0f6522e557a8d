// Stand-in for vendor mini-program container SDK (com.alipay.mobile.antkv, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.antkv;

public class AntKVLibraryLoader {
    public static void loadLibrary() {
        
    }
}
