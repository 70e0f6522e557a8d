// Stand-in for vendor mini-program container SDK (com.mpaas.nebula.adapter.api, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.nebula.adapter.api;

public class MPTinyBaseIntermediateLoadingView {
    public MPTinyBaseIntermediateLoadingView(android.content.Context p0, android.util.AttributeSet p1) {
    }
    public MPTinyBaseIntermediateLoadingView() {
    }
    public MPTinyBaseIntermediateLoadingView(android.content.Context p0, android.util.AttributeSet p1, int p2) {
    }
    public MPTinyBaseIntermediateLoadingView(android.content.Context p0) {
    }
    public void initView(Object p0) {
        
    }
    public void onError() {
        
    }
    public void update(Object p0) {
        
    }
}
