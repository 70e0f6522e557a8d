/*
 * Reply to a trip request: result code, optional message and trip.
 */
package com.telsalia.huaweiwatch.repository.entities

class TripInfoMsg(
    url: String,
    var code: Int = 0,
    var msg: String? = null,
    var tripinfo: WatchTripInfo? = null
):BaseMsg(url) {
}
