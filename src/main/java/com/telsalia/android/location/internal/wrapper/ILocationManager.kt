/*
 * Declares the location manager API: one-shot and continuous locating with listeners, permission
 * checks, lifecycle-bound listener registration and access to the last location.
 */
package com.telsalia.android.location.internal.wrapper

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.telsalia.android.location.LocateConfig
import com.telsalia.android.location.LocationInfo
import com.telsalia.android.location.LocationListener

interface ILocationManager {
    fun singleLocate(locationListener: LocationListener?)
    fun startLocation(locationListener: LocationListener?)

    /**
     * 开启位置服务，这里有个检测权限功能
     */
    fun startIntervalLocate(locateConfig: LocateConfig)
    fun startIntervalLocate(activity: Activity)

    @Deprecated("已过时")
    fun startIntervalLocate(activity: Activity, checkPermission: Boolean)
    fun stopIntervalLocate()
    fun checkPermission(activity: Activity)
    /**
     * In AbstractLocationManager this falls back to the stored location when the memory cache is
     * empty.
     */
    fun getLocation(): LocationInfo?
    fun addListener(lifecycle: Lifecycle, locationListener: LocationListener)
    fun addListener(locationListener: LocationListener)
    /**
     * In AbstractLocationManager, removing the last listener also stops interval locating.
     */
    fun removeListener(locationListener: LocationListener)
    fun stopLocation(locationListener: LocationListener?)
    fun release()
    fun getMemoryLocation(): LocationInfo?
}
