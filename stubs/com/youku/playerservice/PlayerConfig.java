// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice;

import android.os.Bundle;

import com.youku.playerservice.util.Callable;

/** The settings a player is created with. Setters return this config for chaining. */
public class PlayerConfig {
    private String mCCode;
    private String mVerName;
    private String mUserAgent;
    private String mOsVersion;
    private Callable mDynamicProperties;
    private String mUpsDomainHost;
    private String mUpsReqHost;
    private String mUpsReqIP;
    private int mUpsType;
    private int mPlayerMode;
    private boolean mUseHardwareDecode;
    private boolean mUseAlipayUpsDTN;
    private boolean mUseH265;
    private String mMacAddress;
    private final Bundle mExtras = new Bundle();

    public PlayerConfig setCCode(String cCode) {
        mCCode = cCode;
        return this;
    }

    public String getCCode() {
        return mCCode;
    }

    public PlayerConfig setVerName(String verName) {
        mVerName = verName;
        return this;
    }

    public String getAppVersion() {
        return mVerName;
    }

    public PlayerConfig setUserAgent(String userAgent) {
        mUserAgent = userAgent;
        return this;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public PlayerConfig setOsVersion(String osVersion) {
        mOsVersion = osVersion;
        return this;
    }

    public String getOsVersion() {
        return mOsVersion;
    }

    public PlayerConfig setDynamicProperties(Callable dynamicProperties) {
        mDynamicProperties = dynamicProperties;
        return this;
    }

    /** Never null: without a source every property is null. */
    public Callable getDynamicProperties() {
        return mDynamicProperties != null ? mDynamicProperties : key -> null;
    }

    public PlayerConfig setUpsDomainHost(String upsDomainHost) {
        mUpsDomainHost = upsDomainHost;
        return this;
    }

    public String getUpsDomainHost() {
        return mUpsDomainHost;
    }

    public PlayerConfig setUpsReqHost(String upsReqHost) {
        mUpsReqHost = upsReqHost;
        return this;
    }

    public String getUpsReqHost() {
        return mUpsReqHost;
    }

    public PlayerConfig setUpsReqIP(String upsReqIP) {
        mUpsReqIP = upsReqIP;
        return this;
    }

    public String getUpsReqIP() {
        return mUpsReqIP;
    }

    public PlayerConfig setUpsType(int upsType) {
        mUpsType = upsType;
        return this;
    }

    public int getUpsType() {
        return mUpsType;
    }

    public PlayerConfig setPlayerMode(int playerMode) {
        mPlayerMode = playerMode;
        return this;
    }

    public int getPlayerMode() {
        return mPlayerMode;
    }

    public PlayerConfig setUseHardwareDecode(boolean useHardwareDecode) {
        mUseHardwareDecode = useHardwareDecode;
        return this;
    }

    public boolean isUseHardwareDecode() {
        return mUseHardwareDecode;
    }

    public PlayerConfig setUseAlipayUpsDTN(boolean useAlipayUpsDTN) {
        mUseAlipayUpsDTN = useAlipayUpsDTN;
        return this;
    }

    public boolean isUseAlipayNetwork() {
        return mUseAlipayUpsDTN;
    }

    public PlayerConfig setUseH265(boolean useH265) {
        mUseH265 = useH265;
        return this;
    }

    public boolean isUseH265() {
        return mUseH265;
    }

    public PlayerConfig setMacAddress(String macAddress) {
        mMacAddress = macAddress;
        return this;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public Bundle getExtras() {
        return mExtras;
    }
}
