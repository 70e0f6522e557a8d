/*
 * Copies the "itemId" value from the shared GmvFrom bundle into the parameters of the
 * "youzan/youzan_mall" route, and always lets routing continue.
 */
package com.telsalia.ilife.common.router.interceptor;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.common.statistics.GmvFrom;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterInterceptor;

public class YZMallInterceptor implements RouterInterceptor {
    /**
     * Serves as both the key read from the GmvFrom bundle and the parameter name written to the
     * route.
     */
    public static final String GMV_FROM = "itemId";

    @Override
    public void intercept(Context context, String target, @Nullable ParamBuilder param, @NonNull Callback cb) {
        Bundle bundle = GmvFrom.INSTANCE.get();
        if (bundle != null && param != null) {
            if ("youzan/youzan_mall".equals(target)) {
                param.withString(GMV_FROM, bundle.getString(GMV_FROM));
            }
        }
        cb.onContinue();
    }
}
