// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.storage.dbbean, host runtime, not rebuilt): one stored plugin version of a user (a row of the plugin table).
package com.mpaas.mriver.resource.storage.dbbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "plugin_info")
public class PluginInfoBean {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "user_id")
    public String userId;
    @DatabaseField(columnName = "app_id")
    public String appId;
    @DatabaseField(columnName = "version")
    public String version;
    @DatabaseField(columnName = "scene")
    public String scene;
    @DatabaseField(columnName = "package_url")
    public String packageUrl;
    @DatabaseField(columnName = "new_package_url")
    public String newPackageUrl;
    @DatabaseField(columnName = "extend_info")
    public String extendInfo;

    @Override
    public String toString() {
        return "PluginInfoBean{" + appId + " " + version + " " + scene + "}";
    }
}
