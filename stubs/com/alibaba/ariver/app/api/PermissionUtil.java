// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.alibaba.ariver.app.api.permission.IPermissionRequestCallback;
import com.alibaba.ariver.app.api.permission.RVNativePermissionRequestProxy;

/** Runtime permission requests: answers at once when everything is granted, otherwise asks the system. */
public class PermissionUtil {
    public static void requestPermissions(Activity activity, String[] permissions, IPermissionRequestCallback callback) {
        int[] results = new int[permissions.length];
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            results[i] = activity.checkSelfPermission(permissions[i]);
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        int code = RVNativePermissionRequestProxy.register(callback);
        if (allGranted) {
            RVNativePermissionRequestProxy.onRequestPermissionResult(code, permissions, results);
        } else {
            activity.requestPermissions(permissions, code);
        }
    }
}
