// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.integration, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.integration;

public class CreatePageCallback {
    public void onPageCreate(com.alibaba.ariver.app.api.Page p0) {
        
    }
}
