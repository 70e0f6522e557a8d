/*
 * Lets the implementer decide whether the test server is used.
 */
package com.telsalia.android.recreation.interfase

interface ConfigSetting {
    fun useTestServer():Boolean
}
