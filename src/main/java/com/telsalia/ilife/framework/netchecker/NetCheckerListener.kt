/*
 * Receives the new network quality, on the main dispatcher, whenever it changes.
 */
package com.telsalia.ilife.framework.netchecker

interface NetCheckerListener {
    fun onNetChecker(netQuality: NetQuality.Quality)
}
