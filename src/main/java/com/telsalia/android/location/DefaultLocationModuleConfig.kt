/*
 * Supplies fixed location-module settings: core type "tencent", debug always false, and a
 * test-server flag taken from the constructor, which defaults to false. LocationModule.init picks
 * its manager by this core-type string.
 */
package com.telsalia.android.location

import android.content.Context

import com.telsalia.android.location.internal.ILocationModuleConfig

class DefaultLocationModuleConfig(override val context: Context, private val useTestServer: Boolean = false) : ILocationModuleConfig {

    /**
     * !!!请勿修改此方法!!!
     */
    override fun getCoreType(): String {
        return "tencent"
    }

    override fun useTestServer(): Boolean {
        return useTestServer
    }

    /**
     * !!!请勿修改此方法!!!
     */
    override fun isDebug(): Boolean {
        return false
    }
}
