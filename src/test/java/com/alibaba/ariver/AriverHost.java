package com.alibaba.ariver;

import android.app.Activity;
import android.app.Application;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * What the mini-program container (a host runtime, not rebuilt) hands a JS extension: the running app with one
 * active page whose render records the events sent to it, and the environment service.
 */
public final class AriverHost {
    /** One event sent to the page: name and data. */
    public static final class Event {
        public final String name;
        public final JSONObject data;

        Event(String name, JSONObject data) {
            this.name = name;
            this.data = data;
        }

        @Override
        public String toString() {
            return name + data;
        }
    }

    public final List<Event> events = new ArrayList<>();
    public final App app;
    public final Page page;
    public final Render render;

    public AriverHost(Activity activity) {
        RenderBridge bridge = new RenderBridge() {
            @Override
            public void sendToRender(com.alibaba.ariver.engine.api.bridge.model.RenderCallContext context,
                                     com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback callback) {
                events.add(new Event(context.getAction(), context.getParam()));
            }
        };
        render = proxy(Render.class, (name, args) -> {
            switch (name) {
                case "getRenderBridge": return bridge;
                case "getActivity": return activity;
                default: return null;
            }
        });
        Page[] pageRef = new Page[1];
        App[] appRef = new App[1];
        pageRef[0] = proxy(Page.class, (name, args) -> {
            switch (name) {
                case "getRender": return render;
                case "getApp": return appRef[0];
                default: return null;
            }
        });
        appRef[0] = proxy(App.class, (name, args) -> "getActivePage".equals(name) ? pageRef[0] : null);
        page = pageRef[0];
        app = appRef[0];
    }

    /** Registers the environment service of the host (its application and top activity). */
    public static void environment(Application application, Activity top) {
        RVProxy.set(RVEnvironmentService.class, proxy(RVEnvironmentService.class, (name, args) -> {
            switch (name) {
                case "getApplicationContext": return application;
                case "getTopActivity": return new java.lang.ref.WeakReference<>(top);
                default: return null;
            }
        }));
    }

    public interface Answer {
        Object answer(String method, Object[] args);
    }

    @SuppressWarnings("unchecked")
    public static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "hashCode": return System.identityHashCode(p);
                    case "equals": return p == args[0];
                    default: return type.getSimpleName();
                }
            }
            Object value = answer.answer(m.getName(), args);
            if (value == null && m.getReturnType().isPrimitive()) {
                Class<?> r = m.getReturnType();
                return r == boolean.class ? false : r == void.class ? null : r == long.class ? 0L
                        : r == float.class ? 0f : r == double.class ? 0d : 0;
            }
            return value;
        });
    }
}
