/*
 * Text input view manager that hardens the stock one. Its edit texts swallow any Throwable thrown
 * while handling touches. A failed view creation is retried once after resetting the context theme
 * to 0. Each new view is forced to single-line input with a done return key. Layout uses its own
 * shadow node, and update transactions that throw are logged instead of propagated.
 */
package com.telsalia.android.rn.internal.view;

import android.text.InputType;
import android.view.MotionEvent;

import com.telsalia.ilife.xlog.CRGTLog;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.textinput.ReactEditText;
import com.facebook.react.views.textinput.ReactTextInputManager;

@ReactModule(name = "AndroidTextInput") // please use same module name in ReactTextInputManager.
public class CrgtReactTextInputManager extends ReactTextInputManager {

    public static final String REACT_CLASS = "AndroidTextInput";

    /**
     * 吞掉触摸事件中的异常，防止崩溃
     */
    private ReactEditText createText(ThemedReactContext context) {
        return new ReactEditText(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                try {
                    return super.onTouchEvent(event);
                } catch (Throwable e) {
                    // Returning true marks the event as consumed, so a gesture that failed inside
                    // the base handler is dropped rather than passed up to parent views.
                    return true;
                }
            }
        };
    }

    @Override
    public Class<? extends LayoutShadowNode> getShadowNodeClass() {
        // The shadow class and shadow instance must agree, so both point at the custom node with
        // its theme retry.
        return CrgtReactTextInputShadowNode.class;
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return new CrgtReactTextInputShadowNode();
    }

    @Override
    public ReactEditText createViewInstance(ThemedReactContext context) {
        ReactEditText editText;
        try {
            editText = createText(context);
        } catch (Throwable t) {
            CRGTLog.e(TAG, "createViewInstance error: " + t.getMessage());
            // The theme is reset to 0 on the shared context before the single retry. If the retry
            // also throws, the exception leaves this method.
            context.setTheme(0);
            editText = createText(context);
        }

        // 删除多行输入标志
        editText.setInputType(editText.getInputType() & (~InputType.TYPE_TEXT_FLAG_MULTI_LINE));
        // 键盘回车键默认为 done
        editText.setReturnKeyType("done");
        return editText;
    }

    @Override
    public void onAfterUpdateTransaction(ReactEditText editText) {
        try {
            // Any Throwable from the base update is logged and dropped. The view keeps whatever
            // state the base class had reached before it threw.
            super.onAfterUpdateTransaction(editText);
        } catch (Throwable t) {
            CRGTLog.e(TAG, "onAfterUpdateTransaction error: " + t.getMessage());
        }
    }
}
