package com.telsalia.ilife.plugin.trip.usecase.repositoryimpl

import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.plugin.trip.response.MedalListResponse

/**
 * EncyptConvert typed for MedalListResponse, used by getMedalTripList.
 */
class MedalTripListConverter : EncyptConvert<MedalListResponse>()
