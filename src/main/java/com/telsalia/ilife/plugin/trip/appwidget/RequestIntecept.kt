/*
 * Allows one request per interval milliseconds for the current key; switching to a different key
 * resets the timer so the new key can pass at once.
 */
package com.telsalia.ilife.plugin.trip.appwidget

/**
 * @description 冻结器，在一定间隔内有效
 */
class RequestIntecept(var interval: Long) {

    private var lastKay: String = ""
    private var lastRequestTime: Long = 0

    fun canRequest(key: String): Boolean {
        if (key != lastKay) {
            lastKay = key
            lastRequestTime = 0
        }
        val current = System.currentTimeMillis()
        return if (current - lastRequestTime > interval) {
            lastRequestTime = current
            true
        } else {
            false
        }
    }
}
