// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.storage.dbbean, host runtime, not rebuilt): an app's stored TA configs of a user (a row of the TA config table).
package com.mpaas.mriver.resource.storage.dbbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mpaas.mriver.resource.api.util.MRAccountUtil;

@DatabaseTable(tableName = "ta_config")
public class TaConfigBean {
    @DatabaseField(generatedId = true)
    int id;
    @DatabaseField(columnName = "user_id")
    String userId;
    @DatabaseField(columnName = "app_id")
    String appId;
    @DatabaseField(columnName = "direct_configs")
    String directConfigs;
    @DatabaseField(columnName = "cdn_configs")
    String cdnConfigs;
    @DatabaseField(columnName = "cdn_md5")
    String cdnMd5;

    public TaConfigBean(String p0) {
        appId = p0;
        userId = MRAccountUtil.getUserId();
    }
    public TaConfigBean() {
    }
    public String getDirectConfigs() {
        return directConfigs;
    }
    public void setCdnConfigs(String p0) {
        cdnConfigs = p0;
    }
    public void setCdnMd5(String p0) {
        cdnMd5 = p0;
    }
    public void setDirectConfigs(String p0) {
        directConfigs = p0;
    }
}
