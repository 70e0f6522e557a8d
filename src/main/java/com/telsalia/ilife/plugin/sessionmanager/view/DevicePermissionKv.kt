/*
 * Persists whether the device permission prompt has been shown, as a single boolean in KV under a
 * fixed key with an empty prefix.
 */
package com.telsalia.ilife.plugin.sessionmanager.view

import com.telsalia.ilife.sp.KV

object DevicePermissionKv {
    const val HAVE_SHOW_DEVICE_PERMISSION = "DevicePermissionKv_have_show_device_permission"

    /**
     * Reads false until a value has been saved.
     */
    public var showDevice: Boolean
        get() = KV.getBoolean(HAVE_SHOW_DEVICE_PERMISSION, "", false)
        set(value) {
            KV.save(HAVE_SHOW_DEVICE_PERMISSION, "", value)
        }
}
