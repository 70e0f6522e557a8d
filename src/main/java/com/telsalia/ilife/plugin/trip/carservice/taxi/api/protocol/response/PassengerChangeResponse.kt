/*
 * Empty reply type for a passenger change.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response

import com.telsalia.ilife.common.http.DontObfuscateInterface

class PassengerChangeResponse : DontObfuscateInterface {
}
