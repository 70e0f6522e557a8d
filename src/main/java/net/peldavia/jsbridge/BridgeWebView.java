package net.peldavia.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A web view with a two-way bridge to its page.
 * <p>
 * The page calls native handlers through the object {@value #NATIVE_OBJECT}:
 * {@code invoke(handlerName, data, callbackId)}; the answer comes back through
 * {@code window.PeldaviaBridge._onNativeResponse(callbackId, data)}. Native code calls page handlers
 * with {@link #callHandler}, which runs {@code window.PeldaviaBridge._onNativeCall(message)}; the
 * page answers with {@code response(callbackId, data)} on the native object.
 */
public class BridgeWebView extends WebView {

    public static final String NATIVE_OBJECT = "PeldaviaBridgeNative";
    private static final String JS_OBJECT = "window.PeldaviaBridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pendingCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private FinishBackFunction finishBackFunction;
    private long callbackSeq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), NATIVE_OBJECT);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    public void setFinishBackFunction(FinishBackFunction function) {
        finishBackFunction = function;
    }

    /** Calls a handler of the page; the page's answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data == null ? "" : data);
            if (callBack != null) {
                String id = "native_cb_" + (++callbackSeq) + "_" + System.currentTimeMillis();
                pendingCallbacks.put(id, callBack);
                message.put("callbackId", id);
            }
        } catch (Exception ignored) {
        }
        runScript(JS_OBJECT + " && " + JS_OBJECT + "._onNativeCall(" + message + ");");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !canGoBack() && finishBackFunction != null) {
            finishBackFunction.onCallBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void runScript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    private void answerPage(String callbackId, String data) {
        if (callbackId == null || callbackId.length() == 0) {
            return;
        }
        runScript(JS_OBJECT + " && " + JS_OBJECT + "._onNativeResponse(" + JSONObject.quote(callbackId) + ", "
                + JSONObject.quote(data == null ? "" : data) + ");");
    }

    /** The object the page calls. Its methods run on a binder thread and hop to the main thread. */
    private class NativeBridge {

        @JavascriptInterface
        public void invoke(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    if (handler == null) {
                        handler = defaultHandler;
                    }
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String result) {
                            answerPage(callbackId, result);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = pendingCallbacks.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
