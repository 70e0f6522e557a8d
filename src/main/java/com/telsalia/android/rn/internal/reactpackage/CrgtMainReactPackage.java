/*
 * Takes the stock React Native view managers and swaps the built-in text input manager for the
 * custom one. This way only one manager is left for the text input view, and it carries the custom
 * crash guards.
 */
package com.telsalia.android.rn.internal.reactpackage;

import com.telsalia.android.rn.internal.view.CrgtReactTextInputManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.textinput.ReactTextInputManager;

import java.util.Iterator;
import java.util.List;

public class CrgtMainReactPackage extends MainReactPackage {

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext catalystApplicationContext) {
        List<ViewManager> modules = super.createViewManagers(catalystApplicationContext);

        // 需要移除RN集成的原生ReactTextInputManager，使用自定义的CrgtReactTextInputManager
        ViewManager targetModule = null;
        for (ViewManager viewManager : modules) {
            // instanceof also matches subclasses. The loop stops at the first match, so only one
            // entry is removed.
            if (viewManager instanceof ReactTextInputManager) {
                targetModule = viewManager;
                break;
            }
        }
        if (targetModule != null) {
            modules.remove(targetModule);
        }
        // The custom manager is appended even when no stock text input manager was found.
        modules.add(new CrgtReactTextInputManager());
        return modules;
    }
}
