// Stand-in for RxErrorHandler (not served here): the members this app calls.
package me.jessyan.rxerrorhandler.core;

import android.content.Context;
import android.util.Log;

/** Receives errors that reached a subscriber and reports them. */
public final class RxErrorHandler {
    private static final String TAG = "RxErrorHandler";
    private final Context context;

    public RxErrorHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void handleError(Throwable t) {
        Log.w(TAG, "Error reached a subscriber", t);
    }
}
