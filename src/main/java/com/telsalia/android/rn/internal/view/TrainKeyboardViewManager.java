/*
 * Exposes the native TrainKeyboardView to React Native under the component name "TrainKeyboard"
 * and turns its key callbacks into JavaScript events. createViewInstance builds each view and
 * wires its key and hide listeners to dispatchEventToRn, which sends each event to the view's
 * React tag. The four event names must appear both in the listener code and in the exported
 * direct-event map, because only names registered there reach the matching JavaScript props.
 */
package com.telsalia.android.rn.internal.view;

import android.view.View;

import com.telsalia.ilife.view.TrainKeyboardView;
import com.telsalia.ilife.xlog.CRGTLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class TrainKeyboardViewManager extends SimpleViewManager<TrainKeyboardView> {
    /**
     * Each name serves as both the event key and its registrationName, so a JavaScript prop named
     * onInput receives EVENT_INPUT.
     */
    public static final String EVENT_INPUT = "onInput";
    public static final String EVENT_SUBMIT = "onSubmit";
    public static final String EVENT_DELETE = "onDelete";
    public static final String EVENT_HIDE = "onHide";

    public final static String TAG = "TrainKeyboardViewManager";

    @Nonnull
    @Override
    public String getName() {
        CRGTLog.i(TAG, "getName");
        return "TrainKeyboard";
    }

    @Nonnull
    @Override
    public TrainKeyboardView createViewInstance(@Nonnull final ThemedReactContext reactContext) {
        CRGTLog.i(TAG, "createViewInstance");
        final TrainKeyboardView trainKeyboard = new TrainKeyboardView(reactContext);
        // query is mapped to EVENT_SUBMIT. Delete and submit carry no payload, while input sends a
        // map such as {key: "5"} when the key "5" is pressed.
        trainKeyboard.setListener(new TrainKeyboardView.KeyListener() {
            @Override
            public void delete(View view) {
                dispatchEventToRn(view, EVENT_DELETE, null);
            }

            @Override
            public void input(View view, String key) {
                WritableMap eventData = Arguments.createMap();
                eventData.putString("key", key);
                dispatchEventToRn(view, EVENT_INPUT, eventData);
            }

            @Override
            public void query(View view) {
                dispatchEventToRn(view, EVENT_SUBMIT, null);
            }
        });

        // Hide is reported through a separate listener and also sends a null payload.
        trainKeyboard.setHideListener((view) -> {
            dispatchEventToRn(view, EVENT_HIDE, null);
        });

        return trainKeyboard;
    }

    private void dispatchEventToRn(View receiver, String event, WritableMap params) {
        // The view's context is the ThemedReactContext passed to createViewInstance, which is a
        // ReactContext subclass. With any other context the event is dropped without error.
        if (receiver.getContext() instanceof ReactContext) {
            ReactContext reactContext = (ReactContext) receiver.getContext();
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(receiver.getId(), event, params);
        }
    }

    /**
     * 在这里声明 event 类型
     */
    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        Map<String, Object> map = new HashMap<>();
        map.put(EVENT_INPUT, MapBuilder.of("registrationName", EVENT_INPUT));
        map.put(EVENT_SUBMIT, MapBuilder.of("registrationName", EVENT_SUBMIT));
        map.put(EVENT_DELETE, MapBuilder.of("registrationName", EVENT_DELETE));
        map.put(EVENT_HIDE, MapBuilder.of("registrationName", EVENT_HIDE));
        return map;
    }
}
