/*
 * Callback pair signalling when a refresh starts and stops, each call carrying the mustHaveTickets
 * flag.
 */
package com.telsalia.ilife.common.service

interface RefreshListener {
    fun onStartRefresh(mustHaveTickets: Boolean)

    fun onStopRefresh(mustHaveTickets: Boolean)
}
