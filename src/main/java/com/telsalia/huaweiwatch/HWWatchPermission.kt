/*
 * Registers the listeners only after three gates pass: the ConfigSetting sync switch, an available
 * device, and a granted permission. When the permission is missing, it requests it first. Each
 * entry point launches on GlobalScope and does its device and permission calls on KDispatchers.bg,
 * so check returns before any of that work runs. ListenerRegister.register is reached either from
 * the already-granted branch or after a successful request.
 */
package com.telsalia.huaweiwatch

import android.app.Activity
import com.telsalia.huaweiwatch.listener.ListenerRegister
import com.telsalia.huaweiwatch.repository.appapi.ConfigSetting
import com.telsalia.huaweiwatch.repository.watchapi.DeviceApi
import com.telsalia.huaweiwatch.repository.watchapi.PermissionChecker
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.xlog.CRGTLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HWWatchPermission {


    fun check(activity: Activity?) {
        // Checked on the caller's thread before any coroutine is launched, so a disabled switch
        // skips all device and permission work.
        if (!ConfigSetting.isSyncable()) return
        if (activity == null) {
            CRGTLog.d("CheckWatchInstall", "check() activity null!")
            return
        }
        GlobalScope.launch {
            withContext(KDispatchers.bg) {
                val deviceApi = DeviceApi()
                val checkDevice = deviceApi.hasAvailableDevices(activity)
                // data is a nullable Boolean; null and false both stop here, so only an explicit
                // true goes on.
                if (checkDevice.data != true) {
                    return@withContext
                }
                val permissionChecker = PermissionChecker()
                if (!permissionChecker.hasPermission(activity)) {
                    // requestPermission starts its own coroutine, so this branch returns without
                    // waiting for the request's outcome.
                    requestPermission(activity)
                } else {
                    //已经获取过相关权限，开始执行
                    ListenerRegister.register()
                }
            }
        }
    }

    fun requestPermission(activity: Activity) {
        GlobalScope.launch {
            withContext(KDispatchers.bg) {
                val permissionChecker = PermissionChecker()
                val requestSuccess = permissionChecker.requestPermission(activity)
                // A false result leaves the listeners unregistered, and nothing here retries the
                // request.
                if (requestSuccess) {
                    //申请成功
                    ListenerRegister.register()
                }
            }
        }
    }


}
