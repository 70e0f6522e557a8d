/*
 * Requires camera permission before the "trip/qrcode" route proceeds; other targets continue at
 * once.
 */
package com.telsalia.ilife.common.router.interceptor;

import android.Manifest;
import android.content.Context;

import androidx.annotation.Nullable;

import com.telsalia.ilife.permission.CrgtPermissionHelper;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterInterceptor;

public class QrCodeInterceptor implements RouterInterceptor {
    @Override
    public void intercept(Context context, String target, @Nullable ParamBuilder param, final Callback cb) {
        if("trip/qrcode".equals(target)){
            // The callback is resolved from the permission listener rather than before returning,
            // so the route waits for the result; denial and error both intercept it.
            CrgtPermissionHelper.requestPermission(context, Manifest.permission.CAMERA, new CrgtPermissionHelper.PermissionListener() {
                @Override
                public void onGranted() {
                    cb.onContinue();
                }

                @Override
                public void onDenied() {
                    cb.onIntercept();
                }

                @Override
                public void onError() {
                    cb.onIntercept();
                }
            });
        } else {
            // Any target other than the QR code route skips the permission request entirely.
            cb.onContinue();
        }
    }
}
