// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.uc, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.nebula.api.uc;

public class MRUCInitCallback {
    public void onFailed(int p0, String p1) {
        
    }
    public void onSuccess() {
        
    }
}
