/*
 * Holds the log tag and the key-value store key under which the last location is saved.
 */
package com.telsalia.android.location.internal.util

object Constant {
    const val TAG: String = "CRGT_LOCATION"
    const val SP_KEY_LOCATION_INFO: String = "LOCATION_INFO"
}
