// Stand-in for Huawei WearEngine (not served here): without the Huawei Health app nothing is granted; a request is cancelled.
package com.huawei.wearengine.auth;

import com.huawei.hmf.tasks.Task;

public class AuthClient {
    public Task<Void> requestPermission(AuthCallback callback, Permission... permissions) {
        if (callback != null) {
            callback.onCancel();
        }
        return Task.forResult(null);
    }

    public Task<Boolean> checkPermission(Permission permission) {
        return Task.forResult(Boolean.FALSE);
    }
}
