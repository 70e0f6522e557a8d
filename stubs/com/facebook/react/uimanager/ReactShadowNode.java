// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
package com.facebook.react.uimanager;

public class ReactShadowNode {
    private ThemedReactContext mThemedContext;

    public void setThemedContext(ThemedReactContext themedContext) {
        mThemedContext = themedContext;
    }

    public ThemedReactContext getThemedContext() {
        return mThemedContext;
    }
}
