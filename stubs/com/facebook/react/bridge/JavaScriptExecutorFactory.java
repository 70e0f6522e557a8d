// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
package com.facebook.react.bridge;

public interface JavaScriptExecutorFactory {
}
