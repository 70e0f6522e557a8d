package com.mpaas.mriver;

import android.os.Bundle;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test glue: plays the mini-program container's side of a JS API call (its app, page, api context and callback). */
public final class StandInContainer {
    private StandInContainer() {
    }

    /** A running app of the stand-in container with one page open. */
    public static AppNode app(String appId, Bundle startParams) {
        AppNode app = new AppNode();
        Bundle start = startParams == null ? new Bundle() : startParams;
        app.init(appId, start, new Bundle());
        // a page starts with the app's start params, as in the container
        app.pushPage("index.html", new Bundle(start), new Bundle());
        return app;
    }

    public static Page page(AppNode app) {
        return app.getActivePage();
    }

    /** An implementation of a container interface answering from the given map by method name (else null/false/0). */
    @SuppressWarnings("unchecked")
    public static <T> T of(Class<T> type, Map<String, Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (answers.containsKey(m.getName())) {
                return answers.get(m.getName());
            }
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            return null;
        });
    }

    public static Map<String, Object> answers(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The container's config service answering the given keys (others get the caller's default). */
    public static com.alibaba.ariver.kernel.common.service.RVConfigService config(String... kv) {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            values.put(kv[i], kv[i + 1]);
        }
        return (com.alibaba.ariver.kernel.common.service.RVConfigService) Proxy.newProxyInstance(
                StandInContainer.class.getClassLoader(),
                new Class<?>[]{com.alibaba.ariver.kernel.common.service.RVConfigService.class}, (proxy, m, args) -> {
                    String key = args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : null;
                    String value = key == null ? null : values.get(key);
                    Class<?> r = m.getReturnType();
                    if (r == boolean.class) {
                        return value != null ? Boolean.parseBoolean(value) : (args.length > 1 && args[1] instanceof Boolean ? args[1] : false);
                    }
                    if (r == String.class) {
                        return value != null ? value : (args != null && args.length > 1 && args[1] instanceof String ? args[1] : null);
                    }
                    return null;
                });
    }

    /** Collects what a JS API sends back. */
    public static class Callback implements BridgeCallback {
        public final List<JSONObject> sent = new ArrayList<>();

        @Override
        public void sendJSONResponse(JSONObject result) {
            sent.add(result);
        }

        @Override
        public void sendJSONResponse(JSONObject result, boolean keepCallback) {
            sent.add(result);
        }

        @Override
        public void sendBridgeResponse(BridgeResponse response) {
            sent.add(response.get());
        }

        public JSONObject last() {
            return sent.isEmpty() ? null : sent.get(sent.size() - 1);
        }
    }

    /** The page's api context: records the other JS APIs an extension calls and answers them with a given result. */
    public static class Api extends ApiContext {
        public final List<NativeCallContext> calls = new ArrayList<>();
        private final JSONObject answer;
        private final android.app.Activity activity;

        public Api(android.app.Activity activity, JSONObject answer) {
            this.activity = activity;
            this.answer = answer;
        }

        @Override
        public Object callBridgeApi(NativeCallContext call, SendToNativeCallback callback, boolean p2) {
            calls.add(call);
            if (callback != null) {
                callback.onCallback(answer, false);
            }
            return null;
        }

        @Override
        public android.app.Activity getActivity() {
            return activity;
        }

        @Override
        public android.content.Context getAppContext() {
            return activity != null ? activity : org.robolectric.RuntimeEnvironment.getApplication();
        }
    }
}
