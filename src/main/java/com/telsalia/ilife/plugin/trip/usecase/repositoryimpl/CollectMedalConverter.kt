/*
 * EncyptConvert typed to MedalUserResponse; MedalRepositoryImpl.getCollectMedal sets it as its
 * converter.
 */
package com.telsalia.ilife.plugin.trip.usecase.repositoryimpl

import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.plugin.trip.response.MedalUserResponse

class CollectMedalConverter : EncyptConvert<MedalUserResponse>()
