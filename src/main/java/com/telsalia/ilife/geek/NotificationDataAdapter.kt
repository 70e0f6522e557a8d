/*
 * Base class for the notification variants: subclasses decide whether they apply, the link and the
 * body text. The title comes from the station set by the receiver. The companion keeps one shared
 * timestamp in KV that throttles all variants together.
 */
package com.telsalia.ilife.geek

import com.telsalia.ilife.sp.KV

abstract class NotificationDataAdapter {

    companion object {
        const val KV_KEY_PREFIX = "efence"
        const val KV_KEY_GEEK = "geek_notify_timestamp"
        const val TIME_OUT_DURATION = 12 * 3600 * 1000L // 12 hour

        fun update() {
            val currentTimeMillis = System.currentTimeMillis()
            KV.save(KV_KEY_GEEK, KV_KEY_PREFIX, currentTimeMillis)
        }

        fun timeout(): Boolean {
            // A missing timestamp reads as 0, so the first call returns true. For example, saved
            // at 10:00 and checked at 21:59 gives a diff under 12 hours, so it returns false.
            val lastTimeMillis = KV.getLong(KV_KEY_GEEK, KV_KEY_PREFIX, 0)
            val currentTimeMillis = System.currentTimeMillis()
            val diff = currentTimeMillis - lastTimeMillis
            return diff >= TIME_OUT_DURATION
        }
    }

    abstract fun check(): Boolean

    var station: String? = null

    fun title(): String {
        return "欢迎来到$station"
    }

    abstract fun content(): String

    abstract fun url(): String
}
