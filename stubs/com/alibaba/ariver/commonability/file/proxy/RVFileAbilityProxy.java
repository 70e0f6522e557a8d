// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.file.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.file.proxy;

public interface RVFileAbilityProxy {
    String queryLocalIdByPath(String p0);
    String queryPathByLocalId(String p0);
    String getUserId();
    boolean hasFolderPermission(String p0);
    boolean saveIdWithPath(String p0, String p1);
}
