/*
 * Shifts WGS84 coordinates into GCJ02 and back, and passes points outside a fixed
 * latitude/longitude box through unchanged. convert runs the forward transform once.
 * forwardInternal sums two trigonometric polynomials in offsets from longitude 105 and latitude
 * 35, then scales them into degree offsets using A, EE and the latitude. wgs84FromGcj02 inverts
 * this by applying the forward transform again and again and correcting its guess by the residual
 * each time. Only convert reads ENABLED.
 */
package com.telsalia.android.location.internal.util

object Gcj02Converter {

    @JvmField
    @Volatile
    var ENABLED: Boolean = true

    /**
     * WGS84 → GCJ02. Returns DoubleArray(lat, lon).
     * If disabled or out of China bounding box, returns the same coords unchanged.
     */
    @JvmStatic
    fun convert(wgsLat: Double, wgsLon: Double): DoubleArray {
        if (!ENABLED || outOfChina(wgsLat, wgsLon)) {
            return doubleArrayOf(wgsLat, wgsLon)
        }
        return forwardInternal(wgsLat, wgsLon)
    }

    const val A = 6378245.0
    const val EE = 0.00669342162296594323

    private fun forwardInternal(lat: Double, lon: Double): DoubleArray {
        val dLat = transformLat(lon - 105.0, lat - 35.0)
        val dLon = transformLon(lon - 105.0, lat - 35.0)
        val rad = lat / 180.0 * Math.PI
        var magic = Math.sin(rad)
        magic = 1 - EE * magic * magic
        val sqrtMagic = Math.sqrt(magic)
        // Each divisor is a latitude-dependent length built from A and EE, times π; multiplying by
        // 180 over it turns the offsets into degrees, and magic * sqrtMagic equals magic to the
        // power 1.5.
        val dLatDeg = dLat * 180.0 / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI)
        val dLonDeg = dLon * 180.0 / (A / sqrtMagic * Math.cos(rad) * Math.PI)
        return doubleArrayOf(lat + dLatDeg, lon + dLonDeg)
    }

    private fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    private fun transformLon(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0
        return ret
    }

    /**
     * GCJ02 → WGS84 inverse. Returns DoubleArray(lat, lon) in WGS84.
     * If out of China, returns same coords unchanged.
     */
    @JvmStatic
    fun wgs84FromGcj02(gcjLat: Double, gcjLng: Double): DoubleArray {
        if (outOfChina(gcjLat, gcjLng)) {
            return doubleArrayOf(gcjLat, gcjLng)
        }
        var wgsLat = gcjLat
        var wgsLng = gcjLng
        // Each pass is a fixed-point step: the guess moves by the gap between the target and the
        // forward image of the guess, for exactly three passes with no convergence test.
        repeat(INVERSE_ITERATIONS) {
            val f = forwardInternal(wgsLat, wgsLng)
            wgsLat += gcjLat - f[0]
            wgsLng += gcjLng - f[1]
        }
        return doubleArrayOf(wgsLat, wgsLng)
    }

    const val INVERSE_ITERATIONS = 3

    private fun outOfChina(lat: Double, lon: Double): Boolean {
        // A plain rectangle test; for example (0, 0) fails lon < 72.004, so it counts as outside
        // and is returned unchanged.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271
    }
}
