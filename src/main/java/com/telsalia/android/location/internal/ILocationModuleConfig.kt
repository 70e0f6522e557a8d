package com.telsalia.android.location.internal

import android.content.Context

/**
 * Settings of the location module, given to LocationModule.init.
 */
interface ILocationModuleConfig {

    /** The application context the module works with. */
    val context: Context

    /** Which location core to use; "tencent" selects the system location manager. */
    fun getCoreType(): String

    /** True to use the test servers. */
    fun useTestServer(): Boolean

    fun isDebug(): Boolean
}
