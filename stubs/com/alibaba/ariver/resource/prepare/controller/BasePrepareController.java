// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.prepare.controller, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.prepare.controller;

public class BasePrepareController {
    public void setInterceptors(java.util.List<com.alibaba.ariver.resource.api.prepare.StepInterceptor> p0) {
        
    }
    public void moveToError(com.alibaba.ariver.resource.api.prepare.PrepareException p0) {
        
    }
    public void onGetAppInfo(com.alibaba.ariver.resource.api.models.AppModel p0) {
        
    }
}
