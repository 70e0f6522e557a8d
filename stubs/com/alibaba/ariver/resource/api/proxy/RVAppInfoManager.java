// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.api.proxy;

public interface RVAppInfoManager {
    com.alibaba.ariver.resource.api.models.AppInfoModel getAppInfoModel(com.alibaba.ariver.resource.api.models.AppInfoQuery p0);
    long getLastUpdateTime(String p0);
    void refreshUpdateTime(String p0, long p1);
    String findUrlMappedAppId(String p0);
    com.alibaba.ariver.resource.api.models.AppModel getAppModel(com.alibaba.ariver.resource.api.models.AppInfoQuery p0);
    void saveAppModelList(java.util.List<com.alibaba.ariver.resource.api.models.AppModel> p0);
}
