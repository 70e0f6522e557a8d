/*
 * Wraps a native keyboard view as a React Native component named "TrainKeyboard" and turns its key
 * callbacks into JS events. createViewInstance attaches a listener whose delete, query and input
 * callbacks each go through dispatchEventToRn, which sends the event tagged with the view id.
 * getExportedCustomDirectEventTypeConstants must list the same three names so that the JS props
 * onInput, onSubmit and onDelete receive them.
 */
package com.tencent.server.task.rn.view;

import android.util.Log;
import android.view.View;

import com.telsalia.ilife.view.TrainKeyboardView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.HashMap;
import java.util.Map;

public class TrainKeyboardViewManager extends SimpleViewManager<TrainKeyboardView> {

    private static final String TAG = TrainKeyboardViewManager.class.getSimpleName();

    /**
     * These event names double as the JS prop names, and each must match a key exported in
     * getExportedCustomDirectEventTypeConstants or the event never reaches JS.
     */
    private static final String EVENT_INPUT = "onInput";
    private static final String EVENT_SUBMIT = "onSubmit";
    private static final String EVENT_DELETE = "onDelete";

    /**
     * 组件名 , 用于创建该对象, 传入js侧用于相关操作
     */
    @Override
    public String getName() {
        Log.w(TAG, "getName");
        return "TrainKeyboard";
    }

    /**
     * 创建native View, 此处创建TrainKeyboardView
     */
    @Override
    protected TrainKeyboardView createViewInstance(ThemedReactContext reactContext) {
        Log.w(TAG, "createViewInstance");
        TrainKeyboardView view = new TrainKeyboardView(reactContext);
        view.setListener(new TrainKeyboardView.KeyListener() {
            @Override
            public void delete(View view) {
                // 当点击X号的时候触发
                dispatchEventToRn(view, EVENT_DELETE, null);
            }

            @Override
            public void query(View view) {
                // 当点击完成的时候触发
                dispatchEventToRn(view, EVENT_SUBMIT, null);
            }

            // Only input carries a payload, a map whose "key" entry holds the string the view
            // passed in; delete and submit send null data.
            @Override
            public void input(View view, String key) {
                // 说明点击了某一个键, 传入该键的内容
                WritableMap event = Arguments.createMap();
                event.putString("key", key);
                dispatchEventToRn(view, EVENT_INPUT, event);
            }
        });
        return view;
    }

    /**
     * 向js暴露事件
     */
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        final Map<String, Object> ret = new HashMap<>();
        ret.put(EVENT_INPUT, MapBuilder.of("registrationName", EVENT_INPUT));
        ret.put(EVENT_SUBMIT, MapBuilder.of("registrationName", EVENT_SUBMIT));
        ret.put(EVENT_DELETE, MapBuilder.of("registrationName", EVENT_DELETE));
        return ret;
    }

    /**
     * Events are sent only when the view's context is a ReactContext; with any other context the
     * event is silently dropped. The view id lets React route the event to the matching component
     * instance.
     */
    private void dispatchEventToRn(View view, String event, WritableMap data) {
        if (view.getContext() instanceof ReactContext) {
            ((ReactContext) view.getContext()).getJSModule(RCTEventEmitter.class)
                    .receiveEvent(view.getId(), event, data);
        }
    }
}
