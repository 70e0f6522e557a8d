package com.telsalia.android.rn.internal.bundle;

import android.text.TextUtils;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.util.List;
import java.util.Objects;

/**
 * One RN bundle entry of bundle.config.json. moduleType is "base" for the platform bundle and
 * "sub" for a business bundle; loadType says where the bundle is read from ("assets", "infile"
 * after a download, or "network").
 */
public class BundleInfo implements DontObfuscateInterface {
    public String bundleId;
    public String version;
    public String baseVersion;
    public String moduleType;
    public String loadType;
    public String bundleName;
    public String bundleUrl;
    public String md5;
    public long updateTime;
    public List<String> moduleNames;

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBaseVersion() {
        return baseVersion;
    }

    public void setBaseVersion(String baseVersion) {
        this.baseVersion = baseVersion;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getLoadType() {
        return loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public void setBundleUrl(String bundleUrl) {
        this.bundleUrl = bundleUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<String> getModuleNames() {
        return moduleNames;
    }

    public void setModuleNames(List<String> moduleNames) {
        this.moduleNames = moduleNames;
    }

    /**
     * A bundle needs a version, a module type, a load type and a bundle name; a "sub" bundle also
     * needs the platform version it was built against, and a downloaded one its URL and md5.
     */
    public boolean isIllegal() {
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(moduleType)
                || TextUtils.isEmpty(loadType) || TextUtils.isEmpty(bundleName)) {
            return true;
        }
        if ("sub".equals(moduleType) && TextUtils.isEmpty(baseVersion)) {
            return true;
        }
        return !"assets".equals(loadType) && (TextUtils.isEmpty(bundleUrl) || TextUtils.isEmpty(md5));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BundleInfo)) return false;
        BundleInfo that = (BundleInfo) o;
        return updateTime == that.updateTime
                && Objects.equals(version, that.version)
                && Objects.equals(baseVersion, that.baseVersion)
                && Objects.equals(moduleType, that.moduleType)
                && Objects.equals(bundleName, that.bundleName)
                && Objects.equals(bundleUrl, that.bundleUrl)
                && Objects.equals(md5, that.md5)
                && Objects.equals(moduleNames, that.moduleNames);
    }

    @Override
    public int hashCode() {
        return Objects.hash(version, baseVersion, moduleType, bundleName, bundleUrl, md5, updateTime, moduleNames);
    }

    @Override
    public String toString() {
        return "BundleInfo{" +
                "bundleId='" + bundleId + '\'' +
                ", version='" + version + '\'' +
                ", baseVersion='" + baseVersion + '\'' +
                ", moduleType='" + moduleType + '\'' +
                ", loadType='" + loadType + '\'' +
                ", bundleName='" + bundleName + '\'' +
                ", bundleUrl='" + bundleUrl + '\'' +
                ", updateTime=" + updateTime +
                ", moduleNames=" + moduleNames +
                '}';
    }
}
