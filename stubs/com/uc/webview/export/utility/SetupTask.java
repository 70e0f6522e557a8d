// Stand-in for the UC U4 web engine (com.uc.webview.export.utility, not served here): collects set-up options; start() reports
// "success" at once because the core (the framework WebView) is always present.
package com.uc.webview.export.utility;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.setup.UCSetupException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetupTask {
    private final Map<String, Object> mOptions = new HashMap<>();
    private final Map<String, List<ValueCallback<SetupTask>>> mListeners = new HashMap<>();
    private UCSetupException mException;

    public SetupTask setup(String key, Object value) {
        mOptions.put(key, value);
        return this;
    }

    public SetupTask onEvent(String event, ValueCallback<SetupTask> callback) {
        List<ValueCallback<SetupTask>> list = mListeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(event, list);
        }
        list.add(callback);
        return this;
    }

    public UCSetupException getException() {
        return mException;
    }

    public void start() {
        List<ValueCallback<SetupTask>> list = mListeners.get("success");
        if (list != null) {
            for (ValueCallback<SetupTask> cb : list) {
                cb.onReceiveValue(this);
            }
        }
    }
}
