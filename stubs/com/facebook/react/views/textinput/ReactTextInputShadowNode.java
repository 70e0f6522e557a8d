// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
package com.facebook.react.views.textinput;

import com.facebook.react.uimanager.LayoutShadowNode;

public class ReactTextInputShadowNode extends LayoutShadowNode {
}
