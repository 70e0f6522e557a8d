/*
 * Wraps the platform LocationManager so that callers of the abstract location manager get fixes as
 * LocationInfo values. Each start path first emits a cached result (the in-memory info, or the
 * newest platform last-known fix) and then waits for live updates: one request for singleLocate,
 * or GPS and network registrations sharing one listener for continuous mode. Every delivered fix
 * is converted to GCJ-02 where possible, written into the shared locationInfo by fillInfo, and
 * reverse-geocoded before onSucceed runs. intervalStarted and lastFix hold the continuous-mode
 * state, and stopIntervalLocate resets both.
 */
package com.telsalia.android.location.internal.wrapper

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

import com.telsalia.android.location.LocateConfig
import com.telsalia.android.location.LocationInfo
import com.telsalia.android.location.internal.ILocationModuleConfig
import com.telsalia.android.location.internal.geocoder.TiandituAddress
import com.telsalia.android.location.internal.geocoder.TiandituGeocoder
import com.telsalia.android.location.internal.util.Gcj02Converter

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 系统定位
 */
class SystemLocationManager(locationModuleConfig: ILocationModuleConfig) :
    AbstractLocationManager(locationModuleConfig) {

    /**
     * Looked up once in init; every request and removeUpdates call below goes through this one
     * instance.
     */
    private var systemLocationManager: LocationManager

    init {
        systemLocationManager =
            locationModuleConfig.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun getMemoryLocation(): LocationInfo? = locationInfo

    /**
     * A cached result is returned only if it has a non-blank city. Otherwise the newest platform
     * fix only fills coordinates into locationInfo, with no geocoding, so the city stays blank and
     * later calls repeat this fallback.
     */
    override fun getLocation(): LocationInfo? {
            val cached = super.getLocation()
            if (cached != null && !cached.city.isNullOrBlank()) return super.getLocation()
            val fallback = lastKnownLocation()
            if (fallback != null && locationInfo?.city.isNullOrBlank()) {
                fillInfo(fallback, Gcj02Converter.convert(fallback.latitude, fallback.longitude))
            }
            return super.getLocation()
        }

    /**
     * Set by compareAndSet in both start paths, so system updates are registered once however many
     * callers start them. registerProviders clears it again when no provider is enabled.
     */
    private val intervalStarted = AtomicBoolean(false)
    /**
     * The last fix that shouldAccept let through; null means the next fix is accepted
     * unconditionally.
     */
    private var lastFix: Location? = null
    /** 本次连续定位注册的刷新间隔，距上一个点超过该间隔的更新点放行 */
    private var acceptIntervalMs = DEFAULT_INTERVAL_MS

    /**
     * Answers only the given listener: from the cache if it has a city and is under two minutes
     * old, or else from one live fix. Error -2 means no provider is enabled, and -1 means a
     * SecurityException.
     */
    @SuppressLint("MissingPermission")
    override fun singleLocate(listener: com.telsalia.android.location.LocationListener?) {
        listener?.onStarted()
        // getLocation is consulted only when locationInfo is null, so an in-memory entry without a
        // city is not replaced by the last-known fallback here.
        val cached = getMemoryLocation() ?: getLocation()
        if (cached != null && !cached.city.isNullOrBlank() &&
            isRecent(cached.time, SINGLE_LOCATE_CACHE_TTL_MS)
        ) {
            listener?.onSucceed(cached)
            return
        }
        val provider = pickProvider()
        if (provider == null) {
            listener?.onFailed(-2, "无可用定位服务")
            return
        }
        try {
            systemLocationManager.requestSingleUpdate(provider, object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    notifyWithAddress(location, listener)
                }
            }, Looper.getMainLooper())
        } catch (e: SecurityException) {
            listener?.onFailed(-1, "定位权限未授予")
        }
    }

    /**
     * The cache is emitted before the guard, so every call re-emits it even while updates are
     * already running. intervalStarted is read again after registerProviders because that call
     * resets it when no provider is enabled. This keeps onStarted from following onFailed.
     */
    override fun startIntervalLocateReal(locateConfig: LocateConfig) {
        notifyFromCacheFirst(CACHE_FIRST_TTL_MS)
        if (!intervalStarted.compareAndSet(false, true)) return
        try {
            registerProviders(locateConfig.interval)
            if (intervalStarted.get()) onStarted()
        } catch (e: SecurityException) {
            intervalStarted.set(false)
            onFailed(-1, "定位权限未授予")
        }
    }

    /**
     * Adds the listener before the cache emission, then joins or starts continuous updates at the
     * default interval. A SecurityException is reported only to this listener.
     */
    override fun startLocation(locationListener: com.telsalia.android.location.LocationListener?) {
        locationListener?.let {
            it.onStarted()
            addListener(it)
        }
        notifyFromCacheFirst(START_LOCATION_CACHE_TTL_MS)
        if (!intervalStarted.compareAndSet(false, true)) return
        try {
            registerProviders(DEFAULT_INTERVAL_MS)
        } catch (e: SecurityException) {
            intervalStarted.set(false)
            locationListener?.onFailed(-1, "定位权限未授予")
        }
    }

    /**
     * Only detaches the listener; system updates keep running until stopIntervalLocate.
     */
    override fun stopLocation(locationListener: com.telsalia.android.location.LocationListener?) {
        locationListener?.let {
            it.onStopped()
            removeListener(it)
        }
    }

    override fun stopIntervalLocate() {
        // The compareAndSet makes a repeated stop a no-op. Clearing lastFix lets the first fix of
        // the next session pass shouldAccept.
        if (intervalStarted.compareAndSet(true, false)) {
            systemLocationManager.removeUpdates(systemLocationListener)
            lastFix = null
            onStopped()
        }
    }

    override fun release() {
        // Unregisters the system listener before the base class releases its own state.
        stopIntervalLocate()
        super.release()
    }

    /**
     * 上来先把缓存（内存/上次系统定位）发出去，降低无结果的等待感。
     * 真正的实时回调仍由系统定位完成。
     */
    private fun notifyFromCacheFirst(ttlMs: Long) {
        // Example with a 30-minute ttl: an entry with a city taken 5 minutes ago is emitted as is.
        // An entry with no city or older than 30 minutes falls through to the platform fix.
        val cached = getMemoryLocation() ?: getLocation()
        if (cached != null && !cached.city.isNullOrBlank() &&
            isRecent(cached.time, ttlMs)
        ) {
            onSucceed(cached)
            return
        }
        val fallback = lastKnownLocation()
        // Example: a platform fix 11 minutes old is 660000 ms, which is not under 600000, so
        // nothing is emitted. This fallback bypasses shouldAccept and does not set lastFix.
        if (fallback != null && System.currentTimeMillis() - fallback.time < LAST_KNOWN_MAX_AGE_MS) {
            notifyWithAddress(fallback)
        }
    }

    /**
     * acceptIntervalMs is stored before registering so that shouldAccept's time rule matches the
     * requested interval. A minimum distance of 0 leaves distance filtering to shouldAccept. A
     * SecurityException propagates to the caller, which resets intervalStarted.
     */
    @SuppressLint("MissingPermission")
    private fun registerProviders(intervalMs: Long) {
        acceptIntervalMs = intervalMs
        val gpsEnabled = isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        if (gpsEnabled) {
            systemLocationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, intervalMs, 0f,
                systemLocationListener, Looper.getMainLooper()
            )
        }
        if (networkEnabled) {
            systemLocationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, intervalMs, 0f,
                systemLocationListener, Looper.getMainLooper()
            )
        }
        if (!gpsEnabled && !networkEnabled) {
            intervalStarted.set(false)
            onFailed(-2, "定位服务未开启")
        }
    }

    /** 单次定位优先 network（WiFi/基站），network 不可用再降级 GPS */
    private fun pickProvider(): String? = when {
        // isProviderEnabled turns a SecurityException into false, so a provider that cannot be
        // queried counts as unavailable.
        isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
        isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
        else -> null
    }

    /**
     * Rules are checked in order, and the first that matches accepts the fix. Example for
     * accuracy: the last network fix was 50 m, so a new network fix at 35 m passes (35 < 40) but
     * one at 45 m must still pass the distance or time rule.
     */
    private fun shouldAccept(location: Location): Boolean {
        val last = lastFix ?: return true
        // GPS 首个点直接采用，比 network 粗定位精度高
        if (location.provider == LocationManager.GPS_PROVIDER &&
            last.provider != LocationManager.GPS_PROVIDER
        ) return true
        // 比上一次明显更精准
        if (location.provider == last.provider && location.accuracy < last.accuracy * 0.8f) return true
        // 明显移动（20 米以上）
        val moved = FloatArray(1)
        Location.distanceBetween(
            last.latitude, last.longitude, location.latitude, location.longitude, moved
        )
        // Example: with an 8000 ms interval and no move of 20 m, a fix arriving 8 s after the last
        // accepted fix's time passes.
        if (moved[0] >= 20f) return true
        // 超过刷新间隔，刷新一次
        return System.currentTimeMillis() - last.time >= acceptIntervalMs
    }

    /**
     * A null or non-positive time is treated as stale, so entries without a timestamp never count
     * as fresh.
     */
    private fun isRecent(time: Long?, ttlMs: Long): Boolean =
        time != null && time > 0 && System.currentTimeMillis() - time < ttlMs

    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(): Location? {
        return try {
            val providers = listOf(
                LocationManager.GPS_PROVIDER,
                LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER
            )
            providers
                .filter { isProviderEnabled(it) }
                .mapNotNull {
                    try {
                        systemLocationManager.getLastKnownLocation(it)
                    } catch (se: SecurityException) {
                        null
                    }
                }
                .sortedByDescending { it.time }
                .firstOrNull()
        } catch (e: Exception) {
            null
        }
    }

    private fun isProviderEnabled(provider: String): Boolean {
        return try {
            systemLocationManager.isProviderEnabled(provider)
        } catch (e: SecurityException) {
            false
        }
    }

    /**
     * Creates locationInfo lazily and overwrites only position fields; address fields keep their
     * earlier values. With a null gcj the raw platform coordinates are stored, and a fix without
     * bearing keeps the previous direction.
     */
    private fun fillInfo(
        location: Location,
        gcj: DoubleArray?
    ): LocationInfo {
        if (locationInfo == null) locationInfo = LocationInfo()
        locationInfo?.apply {
            latitude = gcj?.get(0) ?: location.latitude
            longitude = gcj?.get(1) ?: location.longitude
            altitude = location.altitude
            accuracy = location.accuracy
            direction = if (location.hasBearing()) location.bearing.toDouble() else direction
            time = location.time
        }
        return locationInfo!!
    }

    /**
     * 把定位点坐标（可转换时为 GCJ-02）填入 [locationInfo]，补全地址后回调。
     */
    private fun notifyWithAddress(
        location: Location,
        singleListener: com.telsalia.android.location.LocationListener? = null
    ) {
        // The converted coordinates go into locationInfo, but the geocoder is given the raw
        // platform coordinates.
        val gcj = Gcj02Converter.convert(location.latitude, location.longitude)
        val info = fillInfo(location, gcj)
        TiandituGeocoder.reverseIfNeeded(location.latitude, location.longitude) { addr ->
            applyAddress(addr)
            // info is the shared locationInfo object, so the address just applied is visible in
            // it. When singleListener is null, the elvis falls through to the broadcast onSucceed.
            singleListener?.onSucceed(info) ?: onSucceed(info)
        }
    }

    private fun applyAddress(addr: TiandituAddress?) {
        // A null address or one carrying an error leaves locationInfo unchanged, and the caller
        // still delivers the coordinates-only info.
        val ext = addr ?: return
        if (ext.error != null) {
            return
        }
        locationInfo?.apply {
            nation = ext.nation ?: nation
            province = ext.province ?: province
            // Falls back to the province just assigned, then to the old city. Example: ext.city
            // null and ext.province set means city takes the province's value.
            city = ext.city ?: province ?: city
            cityCode = ext.cityCode ?: cityCode
            district = ext.district ?: district
            town = ext.town ?: town
            village = village
            address = ext.address ?: address
            name = ext.name ?: name
            street = ext.street ?: street
            streetNo = streetNo
        }
    }

    /**
     * Receives the continuous GPS and network updates. lastFix is stored only for accepted fixes,
     * so rejected ones never shift the baseline for the next comparison.
     */
    private val systemLocationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            if (!shouldAccept(location)) return
            lastFix = location
            notifyWithAddress(location)
        }
    }

    companion object {
        /** 缓存优先的时效窗口：连续定位注册前先吐出的缓存点不超过该时长 */
        const val CACHE_FIRST_TTL_MS = 30 * 60 * 1000L
        /** singleLocate 可接受的缓存时长 */
        const val SINGLE_LOCATE_CACHE_TTL_MS = 2 * 60 * 1000L
        /** startLocation 先吐的缓存可接受的时长 */
        const val START_LOCATION_CACHE_TTL_MS = 2 * 60 * 1000L
        /** 系统兜底点（自建缓存无结果时）的最大年龄 */
        const val LAST_KNOWN_MAX_AGE_MS = 10 * 60 * 1000L

        /**
         * Used by startLocation and as the initial acceptIntervalMs before any registration.
         */
        const val DEFAULT_INTERVAL_MS = 8000L
    }
}
