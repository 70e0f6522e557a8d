/*
 * Update details handed from the server reply to the update screens. Being Serializable lets the
 * object travel as an Intent extra, and the factory decides whether an update exists at all.
 */
package com.telsalia.ilife.common.version;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionUpdateInfo implements DontObfuscateInterface, Serializable {
    // 描述内容
    @SerializedName("content")
    public String content;

    // 是否强制更新(默认为非强制)
    @SerializedName("isForce")
    public boolean isForce;

    // 新的版本码
    @SerializedName("versionCode")
    public int versionCode;

    // 下载URL地址
    @SerializedName("downloadUrl")
    public String downloadUrl;

    // 包的大小
    @SerializedName("packageSize")
    public String packageSize;

    // 显示的标题
    @SerializedName("title")
    public String title;

    // 最后的有效版本
    @SerializedName("validVersion")
    public String validVersion;

    @SerializedName("md5")
    public String md5;

    /**
     * Returns null when there is nothing to update: a null response, a null updateType or
     * updateType 2. Otherwise it copies the display and download fields, and updateType 1 sets
     * isForce while any other value gives an optional update.
     */
    public static VersionUpdateInfo createVersionUpdateInfo(VersionGetMessageResponse response) {
        if (response == null
                || response.updateType == null
                || response.updateType == 2) {
            return null;
        }

        VersionUpdateInfo updateInfo = new VersionUpdateInfo();
        updateInfo.content = response.content;
        updateInfo.downloadUrl = response.downloadUrl;
        updateInfo.packageSize = response.packageSize;
        updateInfo.title = response.title;
        updateInfo.validVersion = response.validVersion;
        // The int field cannot hold null, so a missing versionCode becomes 0. That value then also
        // goes into the presenter's download file name.
        updateInfo.versionCode = response.versionCode == null ? 0 : response.versionCode;
        updateInfo.isForce = response.updateType == 1;
        updateInfo.md5 = response.md5;
        return updateInfo;
    }
}
