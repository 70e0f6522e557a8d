// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.biz.request, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.biz.request;

public class PluginInfoRequester {
    public static com.mpaas.mriver.resource.api.legacy.LegacyValidPluginInfoRes getValidPluginInfo(java.util.List<String> p0) {
        return null;
    }
    public com.mpaas.mriver.resource.api.appinfo.AppRes requestAppInfo(com.mpaas.mriver.resource.api.appinfo.AppReq p0) {
        return null;
    }
    public static com.mpaas.mriver.resource.api.legacy.LegacyPluginInfoRes requestPluginInfo(java.util.Map<String,String> p0) {
        return null;
    }
    public static com.mpaas.mriver.resource.api.legacy.LegacyPluginInfoRes requestPluginInfos(java.util.List<com.alibaba.ariver.resource.api.appinfo.UpdatePluginParam> p0) {
        return null;
    }
}
