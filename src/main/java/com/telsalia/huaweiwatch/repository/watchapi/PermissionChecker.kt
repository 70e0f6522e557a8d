/*
 * Turns DeviceApi permission check and request results into booleans, creating a new DeviceApi for
 * each call; anything but data equal to true, including null data, yields false.
 */
package com.telsalia.huaweiwatch.repository.watchapi

import android.content.Context

class PermissionChecker {

    suspend fun hasPermission(context: Context): Boolean {
        return DeviceApi().checkPermission(context).data == true
    }

    suspend fun requestPermission(context: Context): Boolean {
        return DeviceApi().requestPermission(context).data == true
    }

}
