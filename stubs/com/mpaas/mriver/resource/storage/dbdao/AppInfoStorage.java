// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.storage.dbdao, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.storage.dbdao;

public class AppInfoStorage {
    public com.alibaba.ariver.resource.api.models.AppModel getAppInfo(com.alibaba.ariver.resource.api.models.AppInfoQuery p0) {
        return null;
    }
    public static com.mpaas.mriver.resource.storage.dbdao.AppInfoStorage getInstance() {
        return null;
    }
    public static void deleteAllAppInfo(String p0) {
        
    }
    public static void deleteAppInfo(String p0, String p1) {
        
    }
    public java.util.Map<String, java.util.List<com.alibaba.ariver.resource.api.models.AppModel>> getAllApp() {
        return null;
    }
    public static java.util.List<com.alibaba.ariver.resource.api.models.AppModel> getAllAppInfo(String p0) {
        return null;
    }
    public static java.util.Map<String, com.alibaba.ariver.resource.api.models.AppModel> getAllHighestAppInfo() {
        return null;
    }
    public static java.util.Map<String, String> getAllHighestAppVersion() {
        return null;
    }
    public static java.util.List<String> getSortedAppVersions(String p0, com.alibaba.ariver.resource.api.models.AppInfoScene p1) {
        return null;
    }
    public static void protectApp(String p0) {
        
    }
    public static void saveAppInfoList(java.util.List<com.alibaba.ariver.resource.api.models.AppModel> p0, boolean p1) {
        
    }
    public static void unProtectApp(String p0) {
        
    }
}
