// Stand-in for Huawei WearEngine (not served here): the Health app comes with a paired watch; with one, a
// request is granted (and stays granted), without one it is cancelled.
package com.huawei.wearengine.auth;

import com.huawei.hmf.tasks.Task;

public class AuthClient {
    public Task<Void> requestPermission(AuthCallback callback, Permission... permissions) {
        if (!com.huawei.wearengine.HiWear.bonded().isEmpty()) {
            com.huawei.wearengine.HiWear.grant();
            if (callback != null) {
                callback.onOk(permissions);
            }
        } else if (callback != null) {
            callback.onCancel();
        }
        return Task.forResult(null);
    }

    public Task<Boolean> checkPermission(Permission permission) {
        return Task.forResult(com.huawei.wearengine.HiWear.isGranted());
    }
}
