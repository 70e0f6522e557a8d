/*
 * Holds the settings for opening one React Native page: which bundle to use (bundleID and
 * bundleInfo), the module name inside it, whether the animation is turned off, and launch
 * properties that also carry the initial route. The bundle fields are filled in by other code
 * after construction. Only moduleName, noAnim and initialProperties are written to a Parcel, so a
 * copy rebuilt from a Parcel has null bundle fields until they are set again.
 */
package com.telsalia.android.rn;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.android.rn.internal.bundle.BundleInfo;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.io.File;

public class LoadConfig implements DontObfuscateInterface, Parcelable {

    public static final String KEY = "load_config";
    public static final String INITIAL_ROUTE = "initialRoute";

    public String bundleID;
    public BundleInfo bundleInfo;

    public String moduleName; // bundle inner name
    public boolean noAnim; // 是否关闭动画
    public Bundle initialProperties; // 启动页面的携带参数

    public LoadConfig() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; bundleID and bundleInfo
     * stay null here.
     */
    public LoadConfig(Parcel in) {
        moduleName = in.readString();
        noAnim = in.readByte() != 0;
        initialProperties = in.readBundle(LoadConfig.class.getClassLoader());
    }

    public String getBundleID() {
        return bundleID;
    }

    public BundleInfo getBundleInfo() {
        return bundleInfo;
    }

    public String getBundleRelativePath() {
        if (bundleInfo == null) {
            return bundleID + File.separator + "android" + File.separator + "buz.android.bundle";
        } else {
            return bundleID + File.separator + "android" + File.separator + bundleInfo.getBundleName();
        }
    }

    public Bundle getInitialProperties() {
        return initialProperties;
    }

    /**
     * The route is just an entry in initialProperties, so it is null until setInitialRoute or a
     * merged Bundle supplies it.
     */
    public String getInitialRoute() {
        return initialProperties != null ?
                initialProperties.getString(INITIAL_ROUTE) : null;
    }

    /**
     * Returns "" rather than null when no BundleInfo is set, so callers can call equals on the
     * result without a null check.
     */
    public String getLoadType() {
        return bundleInfo != null ? bundleInfo.getLoadType() : "";
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Assumes bundleInfo has already been set; getPackageMd5 below makes the same assumption.
     */
    public String getPackageDownloadUrl() {
        return bundleInfo.getBundleUrl();
    }

    public String getPackageMd5() {
        return bundleInfo.getMd5();
    }

    public boolean isNoAnim() {
        return noAnim;
    }

    public void setBundleID(String bundleID) {
        this.bundleID = bundleID;
    }

    public void setBundleInfo(BundleInfo bundleInfo) {
        this.bundleInfo = bundleInfo;
    }

    /**
     * Merges into the existing Bundle instead of replacing it, so an earlier initialRoute survives
     * unless the argument has the same key.
     */
    public void setInitialProperties(Bundle initialProperties) {
        if (this.initialProperties == null) {
            this.initialProperties = new Bundle();
        }
        this.initialProperties.putAll(initialProperties);
    }

    /**
     * Creates the Bundle on first use, so this can be called before or after setInitialProperties.
     */
    public void setInitialRoute(String initialRoute) {
        if (this.initialProperties == null) {
            this.initialProperties = new Bundle();
        }
        this.initialProperties.putString(INITIAL_ROUTE, initialRoute);
    }

    /**
     * Writes through to the BundleInfo object itself, which may be shared with the config map.
     * Requires bundleInfo to be set.
     */
    public void setLoadType(String loadType) {
        bundleInfo.setLoadType(loadType);
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setNoAnim(boolean noAnim) {
        this.noAnim = noAnim;
    }

    @Override
    public String toString() {
        return "LoadConfig{" +
                "bundleID='" + bundleID + '\'' +
                ", bundleInfo=" + bundleInfo +
                ", moduleName='" + moduleName + '\'' +
                ", noAnim=" + noAnim +
                ", initialProperties=" + initialProperties +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moduleName);
        dest.writeByte((byte) (noAnim ? 1 : 0));
        dest.writeBundle(initialProperties);
    }

    public static final Creator<LoadConfig> CREATOR = new Creator<LoadConfig>() {
        @Override
        public LoadConfig createFromParcel(Parcel in) {
            return new LoadConfig(in);
        }

        @Override
        public LoadConfig[] newArray(int size) {
            return new LoadConfig[size];
        }
    };

}
