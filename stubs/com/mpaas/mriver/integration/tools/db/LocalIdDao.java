// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.tools.db, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.tools.db;

public class LocalIdDao {
    public LocalIdDao(java.util.Map<String,String> p0) {
    }
    public LocalIdDao() {
    }
    public String queryLocalIdByPath(String p0) {
        return null;
    }
    public void save(String p0, String p1) {
        
    }
}
