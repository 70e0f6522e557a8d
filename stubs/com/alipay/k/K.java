// Stand-in for vendor mini-program container SDK (com.alipay.k, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.k;

public class K {
    public static void setup(android.content.Context p0) {
        
    }
}
