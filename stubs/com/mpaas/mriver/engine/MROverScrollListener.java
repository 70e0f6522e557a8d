// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.engine, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.engine;

public class MROverScrollListener {
    public void onOverScrolled(int p0, int p1, int p2, int p3) {
        
    }
}
