/*
 * Registers the listeners at startup, but only in the main process and only when sync is enabled.
 * It records that in listenerRegistered so that termination can pair the unregister with it.
 */
package com.telsalia.huaweiwatch

import com.alibaba.android.alpha.Task
import com.telsalia.huaweiwatch.listener.ListenerRegister
import com.telsalia.huaweiwatch.repository.appapi.ConfigSetting
import com.telsalia.ilife.framework.common.DummyBaseApplication

class HuaWeiWatchApplication : DummyBaseApplication() {

    /**
     * Stays false in non-main processes or when sync is off, so onTerminate skips unRegister in
     * those cases.
     */
    private var listenerRegistered = false

    override fun onCreate(isMainProcess: Boolean) {
        super.onCreate(isMainProcess)
        if (isMainProcess && ConfigSetting.isSyncable()) {
            // 华为 watch 监听器注册
            ListenerRegister.register()
            listenerRegistered = true
        }
    }

    /**
     * Unregisters only when this process registered the listener.
     */
    override fun onTerminate() {
        super.onTerminate()
        // 华为监听器解除注册
        if (listenerRegistered) {
            ListenerRegister.unRegister()
            // Reset so that a repeated onTerminate call does not unregister a second time.
            listenerRegistered = false
        }
    }

    /**
     * Returns null, so this module supplies no startup task.
     */
    override fun getAppStartTask(): Task? {
        return null
    }
}
