package net.peldavia.jsbridge;

import android.util.Log;

/** Answers page calls that name no registered handler: logs them and answers with an empty result. */
public class DefaultHandler implements BridgeHandler {
    private static final String TAG = "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.d(TAG, "unhandled bridge call: " + data);
        if (function != null) {
            function.onCallBack("");
        }
    }
}
