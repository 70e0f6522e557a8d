/*
 * Empty request body for fetching past passengers.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest

import com.telsalia.ilife.common.http.DontObfuscateInterface

class HistoryPassengerRequest: DontObfuscateInterface {
}
