// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
package com.facebook.react.jscexecutor;

import com.facebook.react.bridge.JavaScriptExecutorFactory;

public class JSCExecutorFactory implements JavaScriptExecutorFactory {
    private final String mAppName;
    private final String mDeviceName;

    public JSCExecutorFactory(String appName, String deviceName) {
        mAppName = appName;
        mDeviceName = deviceName;
    }

    @Override
    public String toString() {
        return "JSIExecutor+JSCRuntime(" + mAppName + ", " + mDeviceName + ")";
    }
}
