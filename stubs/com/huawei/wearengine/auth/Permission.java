// Stand-in for Huawei WearEngine (not served here): the abilities an app asks for.
package com.huawei.wearengine.auth;

public enum Permission {
    DEVICE_MANAGER,
    NOTIFY,
    SENSOR,
    MOTION_SENSOR,
    WEAR_USER_STATUS
}
