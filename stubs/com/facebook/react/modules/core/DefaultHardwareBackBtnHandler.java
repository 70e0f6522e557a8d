// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
