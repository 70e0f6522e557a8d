// Stand-in for the UC U4 web engine (com.uc.webview.export.extension, not served here): where the running core lives, or why it failed.
package com.uc.webview.export.extension;

import com.uc.webview.base.UCKnownException;

public class IRunningCoreInfo {
    public static class FailedInfo {
        private final UCKnownException mException;

        public FailedInfo(UCKnownException exception) {
            mException = exception;
        }

        public UCKnownException exception() {
            return mException;
        }
    }

    private final String mLibPath;
    private final FailedInfo mFailedInfo;

    public IRunningCoreInfo(String libPath, FailedInfo failedInfo) {
        mLibPath = libPath;
        mFailedInfo = failedInfo;
    }

    public String libPath() {
        return mLibPath;
    }

    public FailedInfo failedInfo() {
        return mFailedInfo;
    }

    @Override
    public String toString() {
        return "IRunningCoreInfo{libPath=" + mLibPath + ", failed=" + (mFailedInfo != null) + "}";
    }
}
