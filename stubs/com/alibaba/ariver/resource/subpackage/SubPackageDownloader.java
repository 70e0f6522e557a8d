// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.subpackage, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.subpackage;

public class SubPackageDownloader {
    public void prepareSubpackage() {
        
    }
    public static class Callback {
    public void onFail(String p0) {
        
    }
    public void onSuccess(String p0) {
        
    }
    }
    public SubPackageDownloader(Object p0, com.alibaba.ariver.resource.api.models.AppModel p1, com.alibaba.fastjson.JSONObject p2, String p3, Object p4) {
    }
    public SubPackageDownloader() {
    }
}
