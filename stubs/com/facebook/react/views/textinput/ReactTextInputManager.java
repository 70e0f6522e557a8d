// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
package com.facebook.react.views.textinput;

import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactTextInputManager extends BaseViewManager<ReactEditText, LayoutShadowNode> {
    public static final String TAG = ReactTextInputManager.class.getSimpleName();
    protected static final String REACT_CLASS = "AndroidTextInput";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public ReactEditText createViewInstance(ThemedReactContext context) {
        return new ReactEditText(context);
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return new ReactTextInputShadowNode();
    }

    @Override
    public Class<? extends LayoutShadowNode> getShadowNodeClass() {
        return ReactTextInputShadowNode.class;
    }

    @Override
    public void onAfterUpdateTransaction(ReactEditText view) {
        super.onAfterUpdateTransaction(view);
    }
}
