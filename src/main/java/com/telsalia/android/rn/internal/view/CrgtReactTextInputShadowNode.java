/*
 * Shadow node for the custom text input. If setThemedContext throws, it resets the context's theme
 * to 0 and calls it once more.
 */
package com.telsalia.android.rn.internal.view;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.textinput.ReactTextInputShadowNode;

public class CrgtReactTextInputShadowNode extends ReactTextInputShadowNode {

    @Override
    public void setThemedContext(ThemedReactContext themedContext) {
        /**
         * 防止崩溃：失败时重置主题后再次设置
         */
        try {
            super.setThemedContext(themedContext);
        } catch (Throwable t) {
            themedContext.setTheme(0);
            // A failure on this second call is not caught.
            super.setThemedContext(themedContext);
        }
    }
}
