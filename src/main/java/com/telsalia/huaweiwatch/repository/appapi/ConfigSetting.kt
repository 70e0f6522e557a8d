/*
 * Stores the watch sync switch in KV storage and keeps listener registration in step with it.
 */
package com.telsalia.huaweiwatch.repository.appapi

import com.telsalia.huaweiwatch.listener.ListenerRegister
import com.telsalia.ilife.sp.KV

class ConfigSetting {
    companion object {
        fun isSyncable(): Boolean {
            // Defaults to true when no value has been saved.
            return KV.getBoolean("hw_watch_syncable","HW_WATCH",true)
        }

        fun setSyncable(syncable:Boolean) {
            KV.save("hw_watch_syncable","HW_WATCH",syncable)
            if (syncable) {
                ListenerRegister.register()
            } else {
                ListenerRegister.unRegister()
            }
        }
    }
}
