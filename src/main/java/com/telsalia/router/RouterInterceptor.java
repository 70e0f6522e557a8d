package com.telsalia.router;

import android.content.Context;

/**
 * Runs before a route is opened. An interceptor must answer once through the callback: onContinue
 * lets the next interceptor (and finally the target) run, onIntercept stops the route. It may change
 * the params before it continues.
 */
public interface RouterInterceptor {

    void intercept(Context context, String componentName, ParamBuilder param, Callback callback);

    interface Callback {
        void onContinue();

        void onIntercept();
    }
}
