/*
 * Declares the lifecycle that every hybrid bridge follows (init, onActivityResult, release) and
 * the HybridCallback through which results reach the page. The callback has onSuccess overloads
 * for string, array and object payloads, two onFailed forms with optional data, and onError.
 */
package com.telsalia.ilife.common.hybrid;

import android.content.Intent;

import com.telsalia.ilife.common.context.IContextDelegate;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IHybridBridge {

    interface HybridCallback {
        /**
         * OK and ERROR are the named status values; callers also pass other literal codes such as
         * 1, 2 and -1.
         */
        int OK = 0;
        int ERROR = -1;

        void onError(int errorCode, String errorMsg);

        void onFailed(int errorCode, @Nullable String errorMsg);

        void onFailed(int errorCode, @Nullable String errorMsg, @Nullable JSONObject data);

        void onSuccess(int status, String result);

        void onSuccess(int status, JSONArray result);

        void onSuccess(int status, @Nullable JSONObject result);
    }

    void init(IContextDelegate contextDelegate);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release(IContextDelegate contextDelegate);
}
