// Stand-in for Tencent Bugly (not served here): the members this app calls. A plain holder of the init options.
package com.tencent.bugly;

import com.tencent.bugly.crashreport.CrashReport;

public class BuglyStrategy {
    private String mDeviceID;
    private String mAppChannel;
    private String mAppVersion;
    private boolean mUploadProcess = true;
    private CrashReport.CrashHandleCallback mCrashHandleCallback;

    public synchronized BuglyStrategy setDeviceID(String deviceID) {
        mDeviceID = deviceID;
        return this;
    }

    public synchronized String getDeviceID() {
        return mDeviceID;
    }

    public synchronized BuglyStrategy setAppChannel(String appChannel) {
        mAppChannel = appChannel;
        return this;
    }

    public synchronized String getAppChannel() {
        return mAppChannel;
    }

    public synchronized BuglyStrategy setAppVersion(String appVersion) {
        mAppVersion = appVersion;
        return this;
    }

    public synchronized String getAppVersion() {
        return mAppVersion;
    }

    public synchronized BuglyStrategy setUploadProcess(boolean uploadProcess) {
        mUploadProcess = uploadProcess;
        return this;
    }

    public synchronized boolean isUploadProcess() {
        return mUploadProcess;
    }

    public synchronized BuglyStrategy setCrashHandleCallback(CrashReport.CrashHandleCallback callback) {
        mCrashHandleCallback = callback;
        return this;
    }

    public synchronized CrashReport.CrashHandleCallback getCrashHandleCallback() {
        return mCrashHandleCallback;
    }
}
