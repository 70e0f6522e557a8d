/*
 * Process-wide entry point for location. init sets up CLocationConfig, TiandituGeocoder and the
 * LocationManager singleton with the config's context, then picks an ILocationManager by core
 * type. get returns that manager, and release forwards to it. get returns null until init has run
 * with a recognised core type.
 */
package com.telsalia.android.location

import com.telsalia.android.location.internal.ILocationModuleConfig
import com.telsalia.android.location.internal.geocoder.TiandituGeocoder
import com.telsalia.android.location.internal.wrapper.ILocationManager
import com.telsalia.android.location.internal.wrapper.SystemLocationManager
import com.telsalia.ilife.common.location.CLocationConfig
import com.telsalia.ilife.common.location.LocationManager

import kotlin.jvm.JvmStatic

object LocationModule {

    private var locationManager: ILocationManager? = null

    @JvmStatic
    fun init(locationModuleConfig: ILocationModuleConfig) {
        CLocationConfig.init(locationModuleConfig.context)
        TiandituGeocoder.init(locationModuleConfig.context, locationModuleConfig.useTestServer())
        LocationManager.getInstance().init(locationModuleConfig.context)
        // Only "tencent" matches, creating a SystemLocationManager. Any other string leaves
        // locationManager unchanged, which is null on a first init.
        when (locationModuleConfig.getCoreType()) {
            "tencent" -> locationManager = SystemLocationManager(locationModuleConfig)
        }
    }

    @JvmStatic
    fun get(): ILocationManager? {
        return locationManager
    }

    @JvmStatic
    fun release() {
        // Does nothing before a manager exists. The field is not cleared here, so get still
        // returns the same instance afterwards.
        locationManager?.release()
    }

}
