/*
 * Callbacks for a location session: success, failure with code and message, start, stop.
 */
package com.telsalia.android.location

interface LocationListener {
    fun onSucceed(locationInfo: LocationInfo?)
    fun onFailed(code: Int, msg: String?)
    fun onStarted()
    fun onStopped()
}
