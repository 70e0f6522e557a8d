package com.telsalia.ilife.plugin.sessionmanager.view

import com.telsalia.ilife.sp.KV

object DevicePermissionKv {
    const val HAVE_SHOW_DEVICE_PERMISSION = "DevicePermissionKv_have_show_device_permission"

    /**
     * Returns false until setShowDevice has saved a value.
     */
    public fun getShowDevice(): Boolean {
        return KV.getBoolean(HAVE_SHOW_DEVICE_PERMISSION, "", false)
    }

    public fun setShowDevice(value: Boolean) {
        KV.save(HAVE_SHOW_DEVICE_PERMISSION, "", value)
    }
}
