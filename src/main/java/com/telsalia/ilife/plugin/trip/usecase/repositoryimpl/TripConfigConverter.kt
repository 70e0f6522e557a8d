package com.telsalia.ilife.plugin.trip.usecase.repositoryimpl

import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.plugin.trip.response.TripConfigResponse

/**
 * EncyptConvert typed for TripConfigResponse, used by getTripConfig.
 */
class TripConfigConverter: EncyptConvert<TripConfigResponse>()
